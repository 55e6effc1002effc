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
        return app;
    }

    public static BackendServer startServer(long stepMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return new BackendServer(URI.create(app.getString(R.string.base_url)), stepMillis).start();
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
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
