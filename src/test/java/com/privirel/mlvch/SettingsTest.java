/*
 * Robolectric tests of the settings tab: links that open web pages, sharing, the store rating
 * link, and the email screen with its promo codes. Each test gets a prepared device, a new
 * BackendServer and the main activity already switched to settings. The server is stopped after
 * each test. Checks read what the app left behind: started intents, the latest dialog or toast,
 * default shared preferences, the server's registrations and the user record read through
 * AppHost.firebase.
 */
package com.privirel.mlvch;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.privirel.mlvch.ui.infos.SendEmailFragment;
import com.privirel.mlvch.ui.settings.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private BackendServer server;
    /**
     * The activity opened in setUp; every test and helper looks up its views here.
     */
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        server = AppHost.startServer(60_000);
        main = (FragmentActivity) AppHost.startApp().get();
        AppHost.click(main.findViewById(R.id.ic_settings_1));
        // Waits until the settings layout, recognised by its about row, is attached, because the
        // tab switch may not be finished when click returns.
        AppHost.await(() -> main.findViewById(R.id.about) != null);
    }

    @After
    public void tearDown() {
        // Stopped after every test, pass or fail, since setUp starts a new server each time.
        server.stop();
    }

    @Test
    public void infoPagesSharingAndRateUs() throws Exception {
        AppHost.click(main.findViewById(R.id.about));
        // getNextStartedActivity takes the intent off Robolectric's queue, so the Support check
        // below sees only its own intent.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://studio.example/app/about?locale=en", page.getStringExtra("url"));
        // Building WebViewActivity from the captured intent checks the other side: the url extra
        // is what its WebView loads.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://studio.example/app/about?locale=en", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        AppHost.click(main.findViewById(R.id.support));
        assertEquals("http://studio.example/app/support?locale=en", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // The Facebook SDK's share dialog takes the app image.
        AppHost.click(main.findViewById(R.id.ic_settings_fb));

        // Twitter missing: the install alert. Installed: the app image goes to it.
        AppHost.click(main.findViewById(R.id.ic_settings_twitter));
        // Twitter is not installed yet, so the click raises an AlertDialog titled with the package
        // name in capitals.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("COM.TWITTER.ANDROID", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Registering the package in the shadow package manager is enough for the next click to
        // take the installed path.
        shadowOf(main.getPackageManager()).installPackage(twitter);
        AppHost.click(main.findViewById(R.id.ic_settings_twitter));
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("com.twitter.android", tweet.getPackage());
        // The shared image is attached in EXTRA_STREAM as a file Uri.
        assertEquals("file", ((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Nothing opens the store link: a toast. A store app: the app's page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity matches, as a device would; the app answers with the toast checked next.
        AppHost.click(main.findViewById(R.id.rate_us));
        assertEquals("Sorry, something went wrong", ShadowToast.getTextOfLatestToast());
        ComponentName store = new ComponentName("com.android.vending", "Store");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        // Implicit startActivity only resolves to filters that carry CATEGORY_DEFAULT, so without
        // it the store activity would not match.
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(store, market);
        AppHost.click(main.findViewById(R.id.rate_us));
        assertEquals(Uri.parse("market://details?id=com.privirel.mlvch"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    @Config(qualifiers = "ru")
    public void pagesOpenInRussianOnARussianDevice() {
        // The ru qualifier sets the device locale, and the app passes it to the page as locale=ru.
        AppHost.click(main.findViewById(R.id.information));
        assertEquals("http://studio.example/app/information?locale=ru", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void emailIsRegisteredAndPromoCodesCountOnce() throws Exception {
        SendEmailFragment email = openEmail();
        typeAndSend(email, "me@example.com");
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Each registration is stored as an array of locale, then email. The first value is read,
        // and the server is new for this test, so it is this test's entry.
        assertEquals("me@example.com", server.registrations.values().iterator().next()[1]);
        assertEquals("en", server.registrations.values().iterator().next()[0]);
        assertEquals("me@example.com", PreferenceManager.getDefaultSharedPreferences(main).getString("com.mlvch.shared.register_email", null));
        // The neutral button closes the dialog and pops the email screen, leaving the back stack
        // empty.
        AppHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        AppHost.settle(100);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // A second screen is opened. The first one's fragment may still be listed while it is
        // being removed, and openEmail skips it.
        SendEmailFragment refused = openEmail();
        // This text is refused with the send_error dialog. The screen stays open, so the same
        // fragment is reused below.
        typeAndSend(refused, "call_me_plz");
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.send_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // A promo code typed in the same field adds 5 paid jobs to the Firebase user record, on
        // top of INITIAL_FREE_JOBS.
        typeAndSend(refused, "5_free_plz_qw");
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You've just used promo code for 5 paid works", ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.INITIAL_FREE_JOBS + 5L, ((Map<?, ?>) AppHost.firebase("users/" + AppHost.DEVICE_ID)).get("paid"));
        // Sending the same code again gives only a toast, and paid stays at INITIAL_FREE_JOBS + 5,
        // so the code counts once for this device id.
        typeAndSend(refused, "5_free_plz_qw");
        AppHost.settle(100);
        assertEquals("You have already used your promo code", ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.INITIAL_FREE_JOBS + 5L, ((Map<?, ?>) AppHost.firebase("users/" + AppHost.DEVICE_ID)).get("paid"));
    }

    /**
     * Opens the email screen from settings and returns the SendEmailFragment that is added and not
     * being removed. If there is none, an AssertionError fails the test.
     */
    private SendEmailFragment openEmail() throws InterruptedException {
        AppHost.click(main.findViewById(R.id.settings_edit));
        AppHost.settle(100);
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendEmailFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (SendEmailFragment) fragment;
            }
        }
        throw new AssertionError("no email screen");
    }

    /**
     * Types the text and sends it. The background check asserts that the send button is in its
     * blue state at that moment. settle lets the request and its reply run before the caller
     * checks the results.
     */
    private void typeAndSend(SendEmailFragment email, String text) throws InterruptedException {
        View view = email.getView();
        ((EditText) view.findViewById(R.id.send_edit)).setText(text);
        assertEquals(R.drawable.btn_blue, shadowOf(view.findViewById(R.id.send_btn).getBackground()).getCreatedFromResId());
        AppHost.click(view.findViewById(R.id.send_btn));
        AppHost.settle(100);
    }
}
