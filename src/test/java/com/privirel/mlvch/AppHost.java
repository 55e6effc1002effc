package com.privirel.mlvch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.privirel.mlvch.databases.MlvchSqliteOpenHelper;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as the device and the launcher play it: the server stand-in on the app's
 * base URL, the device's ANDROID_ID, a clean Firebase store, and the main looper run while the
 * app works.
 */
public final class AppHost {

    public static final String DEVICE_ID = "4f2a9c1b7d3e5a60";

    private AppHost() {
    }

    public static Application prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // A new process starts with ButterKnife's click debounce open.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return app;
    }

    public static BackendServer startServer(long stepMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return new BackendServer(URI.create(app.getString(R.string.base_url)), stepMillis).start();
    }

    /** A tap, and the main looper run after it, as between two taps of a user. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the screen, at the given share of the view's width, halfway down it. */
    public static void tap(View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets work in flight finish: the looper is run for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Launches ZeroActivity and follows start-up to the MainActivity it opens. */
    public static ActivityController<? extends Activity> startApp() throws InterruptedException {
        Activity zero = Robolectric.buildActivity(com.privirel.mlvch.ui.zero.ZeroActivity.class).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            next.set(shadowOf(zero).getNextStartedActivity());
            return next.get() != null;
        });
        return Robolectric.buildActivity(com.privirel.mlvch.ui.main.MainActivity.class, next.get()).setup();
    }

    /** Sends a photo to the server as the signed-in user, the way the app uploads one. */
    public static void postJob(long styleId, byte[] photo) throws java.io.IOException {
        String token = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("com.mlvch.shared.app_token", null);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("style_id", String.valueOf(styleId))
                .addFormDataPart("priority", "0")
                .addFormDataPart("original_image", "photo.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), photo))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "jobs/create")
                .header("Authorization", token).post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError("job refused: " + response.code());
            }
        }
    }

    /** A small photo, as a camera gives it. */
    public static byte[] photo() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                bitmap.setPixel(x, y, android.graphics.Color.rgb(x * 2, y * 3, 128));
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The app's database, as its tables stand. */
    public static SQLiteDatabase db() {
        return new MlvchSqliteOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }

    /** What the device's Firebase record holds, as the app stores it. */
    public static Object firebase(String path) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value.set(dataSnapshot.getValue());
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        await(() -> done[0]);
        return value.get();
    }

    /** Answers the activity's last permission prompt as the system does, granting or denying all. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "host"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it shows. */
    public static android.app.Dialog shownDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an item of a list dialog, as the user does. */
    public static void chooseItem(MaterialDialog dialog, int position) throws InterruptedException {
        RecyclerView list = dialog.getRecyclerView();
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> screenText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
