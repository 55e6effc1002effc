/*
 * Lets the user pick a gallery image, crop it, and hand the cropped file to a StyleFragment. On
 * first creation it checks the storage permission through the dispatcher and opens the picker. The
 * picker's result loads the image into the crop view, and the crop button writes a JPEG on an IO
 * thread, then adds StyleFragment and, for the first crops, TipsFragment. It also signs in to
 * Firebase anonymously on each creation and logs auth changes while started; StyleFragment ends
 * the screen through closeActivity.
 */
package com.privirel.mlvch.ui.send;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.ui.infos.TipsFragment;
import com.privirel.mlvch.ui.style.StyleFragment;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lyft.android.scissors.CropView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RuntimePermissions
public class SendActivity extends AppCompatActivity implements StyleFragment.onCloseActivity {

    /**
     * Tag under which StyleFragment is added to the fragment manager.
     */
    public final static String TAG_STYLE = "tag.style.fragment";
    /**
     * Read from the intent that started this activity and passed on to StyleFragment; null if the
     * caller set none.
     */
    public final static String EXTRA_STYLE = "mlvch.extra.style";

    /**
     * Request code given to the picker and checked in onActivityResult to recognise its result.
     */
    int PICK_IMAGE_FROM_GALLERY = 10001;
    /**
     * Holds the crop subscription; onDestroy unsubscribes it so a crop finishing late does not run
     * its callback on a destroyed screen.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    private FirebaseAuth authFirebase;
    private FirebaseAuth.AuthStateListener authListener;

    @BindView(R.id.crop_view)
    CropView cropView;

    @BindViews(R.id.crop_fab)
    List<View> buttons;

    @Inject SharedPreferences sharedPreferences;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        // Must follow setContentView, since binding looks up the crop view and buttons in the
        // layout just set.
        ButterKnife.bind(this);
        MlvchApp.from(this).getComponent().inject(this);
        authFirebase = FirebaseAuth.getInstance();
        // Only logs the user id or the sign out; it is registered in onStart and removed in
        // onStop.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Logger.d("onAuthStateChanged:signed_in " + user.getUid());
                } else {
                    // User is signed out
                    Logger.d("onAuthStateChanged:signed_0ut ");
                }
            }
        };
        // Passing the activity ties the completion listener to this activity's lifecycle; the
        // result is only logged.
        authFirebase.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Logger.d("signInAnonymously:onComplete " + task.isSuccessful());
                Logger.d("End %d ", (System.currentTimeMillis() / 1000));
            }
        });
        // Opens the gallery at once if storage permission is already held; otherwise it asks for
        // the permission first. A recreated screen keeps its state and asks nothing.
        if (savedInstanceState == null)
            onPickPhotoWithPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        authFirebase.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            authFirebase.removeAuthStateListener(authListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("SendActivity resuestCode " + requestCode);
        // A cancelled pick gives a result other than RESULT_OK and leaves the crop view as it was.
        if (requestCode == PICK_IMAGE_FROM_GALLERY && resultCode == RESULT_OK) {
            Uri galleryPictureUri = data.getData();
            cropView.extensions().load(galleryPictureUri);
            updateButtons();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.crop_fab)
    public void onCropClicked() {
        // The same cache file name is used for every crop, so each crop overwrites the last one.
        final File file = new File(getCacheDir(), "cropped.jpg");
        // into(file) returns a Future; wrapping it in an Observable subscribed on the IO scheduler
        // makes the wait for compression happen off the main thread, and the callback then runs on
        // the main thread where fragment transactions are made.
        Observable<Void> onSave = Observable.from(cropView.extensions()
                .crop()
                .quality(100)
                .format(Bitmap.CompressFormat.JPEG)
                .into(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscriptions.add(onSave
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void nothing) {
                        cropView.setImageDrawable(null);
                        cropView.setVisibility(View.GONE);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.main_container,
                                        StyleFragment.newInstance(file.getPath(),
                                                getIntent().getStringExtra(EXTRA_STYLE)),
                                        TAG_STYLE)
                                .commit();
                        // Tips are shown only for the first two crops
                        int count = sharedPreferences.getInt("com.mlvch.shared.show_tips", 0);
                        // Example: a stored count of 0 shows tips and saves 1, then 1 saves 2, and
                        // from 2 on no tips appear.
                        if(count < 2){
                            // TipsFragment goes on top with a back stack entry, so Back removes it
                            // first, while StyleFragment, added without one, stays.
                            getSupportFragmentManager().beginTransaction()
                            .add(R.id.main_container, new TipsFragment())
                                    .addToBackStack(null)
                                    .commit();
                            sharedPreferences.edit().putInt("com.mlvch.shared.show_tips", ++count)
                                    .apply();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is only reported to Crashlytics; the crop view
                        // stays visible and the crop button can be pressed again.
                        Crashlytics.logException(throwable);
                    }
                }));
    }

    @OnClick(R.id.pick_fab)
    public void onPickClicked() {
        // Starts the picker with the request code; its result comes back through onActivityResult.
        cropView.extensions().pickUsing(SendActivity.this, PICK_IMAGE_FROM_GALLERY);
    }

    /**
     * Reached through the dispatcher once the read permission is held.
     */
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    public void onPickPhoto() {
        onPickClicked();
    }

    /**
     * Runs the permission check: with the permission held the picker opens at once, otherwise the
     * system is asked and onRequestPermissionsResult continues.
     */
    public void onPickPhotoWithPermissions() {
        SendActivityPermissionsDispatcher.onPickPhotoWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SendActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnTouch(R.id.crop_view)
    public boolean onTouchCropView(MotionEvent event) {
        // Only single-finger touches on a loaded image change the buttons; a two-finger pinch
        // leaves them as they are. Example: a finger going down or dragging hides the crop button,
        // and lifting it shows the button again.
        if (event.getPointerCount() <= 1 && cropView.getImageBitmap() != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    ButterKnife.apply(buttons, VISIBILITY, View.INVISIBLE);
                    break;
                default:
                    ButterKnife.apply(buttons, VISIBILITY, View.VISIBLE);
            }
        }
        // The crop view's own pan and zoom take the touch after this.
        return false;
    }

    private void updateButtons() {
        ButterKnife.apply(buttons, VISIBILITY, View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a crop still running so its callback cannot add fragments after destruction.
        subscriptions.unsubscribe();
        Logger.d("SendActivity onDestroy");
    }

    /**
     * Setter for ButterKnife.apply that sets each view's visibility to the given value; the index
     * is unused.
     */
    static final ButterKnife.Setter<View, Integer> VISIBILITY = new ButterKnife.Setter<View, Integer>() {
        @Override public void set(View view, Integer visibility, int index) {
            view.setVisibility(visibility);
        }
    };

    /**
     * Called by StyleFragment through its interface; it returns RESULT_OK with an extra to the
     * caller and finishes.
     */
    @Override
    public void closeActivity() {
        Intent intent = new Intent();
        intent.putExtra("test1983", " result good");
        setResult(RESULT_OK, intent);
        finish();
    }
}
