/*
 * Robolectric tests of app start-up against a new BackendServer per test. They cover the first
 * sign-in and account creation, later starts that skip sign-in, the retry dialog after a refused
 * first sign-in, and the daily refill of free pictures. setUp starts no activity; each test starts
 * the app itself, and the stored preferences decide whether a start runs as a first start. Results
 * are read from the server's users, shared preferences, the STYLES table, Firebase records and the
 * screens.
 */
package com.privirel.mlvch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.FirebaseDatabase;
import com.privirel.mlvch.databases.tables.StylesTable;
import com.privirel.mlvch.ui.main.MainActivity;
import com.privirel.mlvch.ui.zero.ZeroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private BackendServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        server = AppHost.startServer(60_000);
        // Default preferences of the test application, so tests can seed or clear them before a
        // start.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartSignsInCreatesTheRecordLoadsStylesAndOpensTheGallery() throws Exception {
        ActivityController<? extends Activity> app = AppHost.startApp();
        Activity main = app.get();

        // The 16-character id goes out padded with the first code.
        assertTrue(server.users.containsKey(AppHost.DEVICE_ID + "452077"));
        // The token the app stored after signing in.
        assertTrue(prefs.getString("com.mlvch.shared.app_token", "").startsWith("token "));
        Map<?, ?> record = (Map<?, ?>) AppHost.firebase("users/" + AppHost.DEVICE_ID);
        assertEquals((long) BackendServer.FREE_JOBS_PER_DAY, record.get("freeDaily"));
        assertEquals((long) BackendServer.INITIAL_FREE_JOBS, record.get("paid"));
        // After the first start, three featured and three light styles are cached in STYLES.
        assertEquals(3, DatabaseUtils.queryNumEntries(AppHost.db(), "STYLES", "type = ?", new String[]{"featured"}));
        assertEquals(3, DatabaseUtils.queryNumEntries(AppHost.db(), "STYLES", "type = ?", new String[]{"light"}));

        assertEquals("Gallery", ((TextView) main.findViewById(R.id.main_toolbar_title)).getText().toString());
        // The selected tab shows its pressed icon, while the others keep their plain drawable.
        assertEquals(R.drawable.ic_feed_pressed, shadowOf(((ImageView) main.findViewById(R.id.ic_feed_1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_shop, shadowOf(((ImageView) main.findViewById(R.id.ic_shop_1)).getDrawable()).getCreatedFromResId());
        // The start screen leaves no history, so Back on the main screen leaves the app.
        ActivityInfo zero = main.getPackageManager().getActivityInfo(new ComponentName(main, ZeroActivity.class), 0);
        assertTrue((zero.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);

        // Recreated, as on rotation, the main screen still switches its tabs.
        app.recreate();
        AppHost.click(app.get().findViewById(R.id.ic_shop_1));
        FragmentManager fragments = ((AppCompatActivity) app.get()).getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("Shop").isVisible());
        assertTrue(fragments.findFragmentByTag("Gallery").isHidden());

        // clearCachedStyles removes every row of STYLES, whatever its type.
        AppHost.db().execSQL(StylesTable.clearCachedStyles());
        assertEquals(0, DatabaseUtils.queryNumEntries(AppHost.db(), "STYLES"));
    }

    @Test
    public void laterStartSkipsSignInAndARefusedSignInRetriesFromTheErrorDialog() throws Exception {
        // The first start creates the account and stores the token, and the count is taken after
        // it.
        AppHost.startApp();
        int accounts = server.users.size();

        // With sign-in refused, a later start still runs and adds no account.
        server.setRefuseSignIn(true);
        AppHost.startApp();
        assertEquals(accounts, server.users.size());
        // A later start opens the main screen when the light styles or the jobs fail to load.
        server.failing.add("GET styles/light");
        AppHost.startApp();
        // Cleared between runs, so each start has exactly one failing request.
        server.failing.clear();
        server.failing.add("GET users/me/jobs");
        AppHost.startApp();
        server.failing.clear();

        // Clearing preferences drops the stored token, so this ZeroActivity runs a first start
        // while sign-in is still refused.
        prefs.edit().clear().apply();
        ZeroActivity zero = Robolectric.buildActivity(ZeroActivity.class).setup().get();
        // Waits for the error dialog to be showing with its positive button visible.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getVisibility() == android.view.View.VISIBLE);
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_first_title), error.getTitleView().getText().toString());
        // No activity has started while the first sign-in fails.
        assertEquals(null, shadowOf(zero).getNextStartedActivity());

        server.setRefuseSignIn(false);
        AppHost.click(error.getActionButton(DialogAction.POSITIVE));
        // Each poll takes one started intent off the queue, so the loop runs until the
        // MainActivity intent arrives after the retry.
        AppHost.await(() -> {
            android.content.Intent next = shadowOf(zero).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void mainStartGivesFiveFreePicturesOnceADayHasPassed() throws Exception {
        // Seeds the device id in preferences before MainActivity is built.
        prefs.edit().putString("com.mlvch.shared.device_id", AppHost.DEVICE_ID).apply();
        // 25 hours back, more than a full day: 25 × 3,600,000 ms = 90,000,000 ms.
        long dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        Map<String, Object> users = new HashMap<>();
        // outOfFree has 0 left and a timestamp a day old; usedYesterday has 2 left and a day
        // timestamp a day old; usedNow has 2 left as of now and must keep them.
        users.put("outOfFree", record(0, dayAgo, 0));
        users.put("usedYesterday", record(2, 0, dayAgo));
        users.put("usedNow", record(2, 0, System.currentTimeMillis()));
        // HashMap order is not fixed, but each case first overwrites the whole record with
        // setValue, so order does not matter.
        for (Map.Entry<String, Object> user : users.entrySet()) {
            FirebaseDatabase.getInstance().getReference().child("users").child(AppHost.DEVICE_ID).setValue(user.getValue());
            Robolectric.buildActivity(MainActivity.class).setup();
            AppHost.settle(200);
            Map<?, ?> stored = (Map<?, ?>) AppHost.firebase("users/" + AppHost.DEVICE_ID);
            // The key is the assertion message, so a failure names the case. Numbers read back
            // from Firebase are Longs, hence 2L and 5L.
            assertEquals(user.getKey(), user.getKey().equals("usedNow") ? 2L : 5L, stored.get("freeDaily"));
        }
    }

    /**
     * Builds a user record with both timestamps in epoch milliseconds.
     */
    private static Map<String, Object> record(int free, long timestamp, long dayTimestamp) {
        Map<String, Object> record = new HashMap<>();
        record.put("freeDaily", free);
        record.put("paid", 0);
        record.put("timestamp", timestamp);
        record.put("daytimestamp", dayTimestamp);
        return record;
    }
}
