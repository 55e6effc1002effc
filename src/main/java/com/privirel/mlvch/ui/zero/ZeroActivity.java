/*
 * Runs the start-up flow that ends by opening MainActivity. On each start it looks for a saved app
 * token: if one exists it loads styles and then jobs, and it opens the main screen even when
 * either load fails. Otherwise it saves the device's Android ID, asks the presenter to
 * authenticate with it, and on success requests job preferences; a free-works response is handed
 * on for Firebase storage, whose success starts the style and job loads. A failed auth is retried
 * once with the advertising ID, which is fetched on a background task. First-run failures clear
 * preferences and show a dialog whose button restarts authentication; the three boolean flags
 * carry this state between callbacks.
 */
package com.privirel.mlvch.ui.zero;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;
import com.privirel.mlvch.presenters.ZeroPresenterImpl;
import com.privirel.mlvch.ui.main.MainActivity;
import com.privirel.mlvch.views.IZeroView;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Splash activity: authenticates the device and preloads data before opening the main screen
 */

public class ZeroActivity extends Activity implements IZeroView{

    /**
     * Filled from string resources by ButterKnife.bind in onCreate and used as the dialog titles
     * and text.
     */
    @BindString(R.string.alert_loading) String alertLoading;
    @BindString(R.string.alert_first_title) String authTitle;
    @BindString(R.string.alert_first_auth) String authText;

    /**
     * Set by the component's inject call in onCreate; attachView below depends on that call having
     * run first.
     */
    @Inject public SharedPreferences sharedPreferences;
    @Inject public ZeroPresenterImpl presenter;

    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseDatabase database;
    MaterialDialog progressDialog;
    MaterialDialog errorDialog;

    /**
     * Once startFirstAuth sets this flag, style and job failures clear preferences and show the
     * error dialog; while it is false, those failures still open MainActivity.
     */
    private boolean isFirstStart = false;
    /**
     * Stops a tap on the image from starting a second auth while one is running; showErrorDialog
     * clears it.
     */
    private boolean onLoading = false;
    /**
     * Marks that the current auth attempt used the advertising ID, so that authError shows the
     * dialog instead of retrying again.
     */
    private boolean startByAdInfo = false;


    private FirebaseAuth authFirebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_zero);
        ButterKnife.bind(this);
        MlvchApp.from(this).getComponent().inject(this);

        database = FirebaseDatabase.getInstance();

        presenter.attachView(this);

        authFirebase = FirebaseAuth.getInstance();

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
        // Anonymous Firebase sign-in runs alongside the presenter's auth; its result is only
        // logged here.
        authFirebase
                .signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Logger.d("signInAnonymously:onComplete " + task.isSuccessful());
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on every onStart and removed in onStop, so it is registered only
        // while the activity is visible.
        authFirebase.addAuthStateListener(authListener);

        // This check runs on every onStart, so returning to this activity restarts the load.
        if (isAuthPassed()) {
            startSecondStart();
        } else {
            startFirstAuth();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            authFirebase.removeAuthStateListener(authListener);
        }
    }
    @OnClick(R.id.zero_image) public void onZeroClick(View view){
        startByAdInfo = false;
        // While a load is running, a tap only resets startByAdInfo; otherwise it restarts
        // authentication from the Android ID.
        if (!onLoading) startFirstAuth();

    }

    @Override
    public void showProgress() {
        // The dialog is built once and reused until onDestroy drops it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .title(alertLoading)
                    .content("         ")
                    .progress(true, 0)
                    .build();
        }

        progressDialog.show();

    }

    @Override
    public void hideProgress() {
       if (progressDialog != null) {
           progressDialog.dismiss();
       }
    }

    @Override
    public void getStylesSuccess() {
        presenter.startGetJobs();
    }

    @Override
    public void getStylesError(Throwable throwable) {
        // On a first run the preferences are wiped and the dialog offers a retry; on a returning
        // start the failure is ignored and MainActivity opens.
        if (isFirstStart) {
            clearSharedPrefs();
            showErrorDialog();
        } else {
            startMainActivity();
        }

    }

    @Override
    public void getJobsSuccess() {
        startMainActivity();
    }

    @Override
    public void getJobsError(Throwable throwable) {
        if (isFirstStart) {
            clearSharedPrefs();
            showErrorDialog();
        } else {
            startMainActivity();
        }

    }

    @Override
    public void getFreeWorksError() {
        // Removes every preference, including the saved device id, so the next onStart finds no
        // app token and takes the first-auth path.
        sharedPreferences.edit().clear().apply();

        showErrorDialog();
    }

    @Override
    public void getFreeWorks(FreeWorksResponse response) {

        storeJobsOnline(response);
    }

    @Override
    public void storeJobsToFireBaseSuccess() {
        presenter.startGetStyles();
    }

    @Override
    public void storeJobsToFireBaseError() {
        clearSharedPrefs();
        showErrorDialog();
    }

    private void startMainActivity() {

        hideProgress();

        // The activity is not finished here, so it stays on the back stack behind MainActivity.
        Intent intent = new Intent(ZeroActivity.this, MainActivity.class);

        startActivity(intent);
    }

    //----------------------------------DIALOG---------------------------------



    public void showErrorDialog() {
        hideProgress();
        onLoading = false;
        startByAdInfo = false;

        // onAny sends every button action to startFirstAuth, and a touch outside the dialog does
        // not cancel it.
        if (errorDialog == null) {
            errorDialog = new MaterialDialog.Builder(this)
                    .title(authTitle)
                    .content(authText)
                    .positiveText("Ok")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startFirstAuth();
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .build();
        }

        errorDialog.show();
    }

    private void clearSharedPrefs() {
        sharedPreferences.edit().clear().apply();
    }

    private void startFirstAuth() {
        // The flags are set before the presenter call so that callbacks from it see the first-run
        // state.
        isFirstStart = true;
        onLoading = true;
        startByAdInfo = false;

        // The Android ID is saved under the device id key before auth starts; a failed auth clears
        // it again.
        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        sharedPreferences.edit().putString("com.mlvch.shared.device_id", android_id).apply();

        presenter.startAuth(android_id);

        showProgress();
    }

    @Override
    public void authSuccess() {
        presenter.startGetJobPreferences();
    }

    @Override
    public void authError() {


        // Preferences are cleared before either branch, so neither the dialog nor the
        // advertising-ID retry starts with the values this attempt saved.
        clearSharedPrefs();
        // Retry with the advertising id unless that attempt has already failed
        if (startByAdInfo) {
            showErrorDialog();
        } else{

            getAdInfoToken();
        }
    }

    /**
     * On an instance that has not run startFirstAuth, isFirstStart is false, so style or job
     * failures on this path still open MainActivity.
     */
    private void startSecondStart() {
        showProgress();
        onLoading = true;
        presenter.startGetStyles();

        showProgress();
    }

    private boolean isAuthPassed() {
        // Any non-null stored token counts as a completed auth; its content is not checked.
        return sharedPreferences.getString("com.mlvch.shared.app_token", null) != null;
    }


    private void storeJobsOnline(FreeWorksResponse response) {
        presenter.storeJobsToFirebase(database, response);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }

        // Dropping the dialogs makes them rebuild against a live activity instead of this
        // destroyed one; they are dismissed first so no window is left behind.
        hideProgress();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = null;
        progressDialog = null;
    }


    private void getAdInfoToken() {

        AdAsyncTask adAsyncTask = new AdAsyncTask();

        adAsyncTask.execute();

    }

    /**
     * The advertising-ID lookup blocks, so it runs in doInBackground off the main thread, and
     * onPostExecute handles the result back on the main thread through the activity's fields.
     */
    class AdAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String adInfo = null;
            try {
                // Any of the caught failures leaves adInfo null, which onPostExecute treats as a
                // final failure.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ZeroActivity.this).getId();
            } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                Crashlytics.logException(e);
                startByAdInfo = false;
            }

            return adInfo;
        }

        @Override
        protected void onPostExecute(String adInfoToken) {
            super.onPostExecute(adInfoToken);
            // A null ID ends the flow at the error dialog. Otherwise the advertising ID replaces
            // the Android ID under the same key, and auth is retried with startByAdInfo set, so a
            // second authError stops at the dialog.
            if (adInfoToken == null) {
                clearSharedPrefs();
                showErrorDialog();
            } else {
                clearSharedPrefs();
                sharedPreferences.edit().putString("com.mlvch.shared.device_id", adInfoToken).apply();
                startByAdInfo = true;
                presenter.startAuth(adInfoToken);
            }
        }
    }
}
