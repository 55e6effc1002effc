package com.privirel.mlvch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.FirebaseDatabase;
import com.privirel.mlvch.databases.tables.StylesTable;
import com.privirel.mlvch.ui.infos.TipsFragment;
import com.privirel.mlvch.ui.send.SendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendJobTest {

    /**
     * The device's Firebase record, under the ANDROID_ID that prepareDevice sets.
     */
    private static final String USER = "users/" + AppHost.DEVICE_ID;

    private BackendServer server;
    private Application app;
    private Activity main;
    /**
     * The intent SendActivity was started with, kept so its result can be handed back to main.
     */
    private Intent sendIntent;
    /**
     * Kept for the recreate in the last test.
     */
    private ActivityController<SendActivity> sendController;

    @Before
    public void setUp() throws Exception {
        app = AppHost.prepareDevice();
        server = AppHost.startServer(60_000);
        main = AppHost.startApp().get();
    }

    @After
    public void tearDown() {
        // Some tests stop and null the server themselves.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void lightPictureIsPickedCroppedSentStoredAndShownOnTop() throws Exception {
        FragmentActivity send = openSendActivity(R.id.btn_light, true);
        // The crop is the part the finger dragged into view: the photo's left edge.
        android.graphics.Bitmap cropped = BitmapFactory.decodeFile(new File(send.getCacheDir(), "cropped.jpg").getPath());
        // The photo's red is x * 2, so red below 20 puts the crop's left column among the photo's
        // first ten columns.
        assertTrue(Color.red(cropped.getPixel(0, cropped.getHeight() / 2)) < 20);
        RecyclerView styles = send.findViewById(R.id.style_recycler);
        // Waits for three styles in the adapter and more than one row laid out before any row is
        // read.
        AppHost.await(() -> styles.getAdapter().getItemCount() == 3 && styles.getChildCount() > 1);
        assertEquals("Broken brush", ((TextView) styles.getChildAt(0).findViewById(R.id.style_text_title)).getText().toString());
        assertTrue(send.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipsFragment));
        // show_tips is stored as 1 once the tips have shown.
        assertEquals(1, prefs().getInt("com.mlvch.shared.show_tips", 0));
        // A tap takes the tips away.
        AppHost.tap(send.findViewById(R.id.tips_text), 0.5f);
        assertFalse(send.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipsFragment));

        // Send with no style chosen sends nothing.
        AppHost.click(send.findViewById(R.id.style_btn));
        AppHost.settle(300);
        assertEquals(0, server.jobs().size());

        // Selecting row 1 shows its stroke; it is sent below as style 5.
        AppHost.click(styles.getChildAt(1));
        assertEquals(View.VISIBLE, styles.getChildAt(1).findViewById(R.id.stroke).getVisibility());
        // A tap at the left end of Send, where the crop screen's Pick lay, sends.
        AppHost.tap(send.findViewById(R.id.style_btn), 0.05f);
        // SendActivity finishes once the job is taken.
        AppHost.await(send::isFinishing);

        assertEquals(1, server.jobs().size());
        assertEquals(5L, server.jobs().get(0).styleId);
        // Light jobs go with priority 0, unlike a paid featured one.
        assertEquals(0, server.jobs().get(0).priority);
        assertEquals(1, DatabaseUtils.queryNumEntries(AppHost.db(), "JOBS"));
        // The key is read as it stands, with "shred"; it holds 1 once a job has been sent.
        assertEquals(1, prefs().getInt("com.mlvch.shred.jobs.any", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        // Hands SendActivity's result to main as its activity result, which switches main to My
        // pics.
        shadowOf(main).receiveResult(sendIntent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        AppHost.await(() -> main.findViewById(R.id.recycler_work) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_work)).getChildCount() > 0);
        RecyclerView pics = main.findViewById(R.id.recycler_work);
        assertEquals("My pics", ((TextView) main.findViewById(R.id.main_toolbar_title)).getText().toString());
        // The top row's number is the server's id for the new job.
        assertEquals(String.valueOf(server.jobs().get(0).id),
                ((TextView) pics.getChildAt(0).findViewById(R.id.image_count)).getText().toString());
    }

    @Test
    public void featuredPictureIsFreeOrPaidAsTheRecordAllows() throws Exception {
        FragmentActivity send = openSendActivity(R.id.btn_blue, true);
        // btn_blue opens SendActivity with the featured type in EXTRA_STYLE.
        assertEquals(StylesTable.TYPE_FEATURED, send.getIntent().getStringExtra(SendActivity.EXTRA_STYLE));
        RecyclerView styles = send.findViewById(R.id.style_recycler);
        AppHost.await(() -> styles.getAdapter().getItemCount() == 3 && styles.getChildCount() > 1);
        AppHost.click(styles.getChildAt(0));

        // Paid with none left.
        FirebaseDatabase.getInstance().getReference().child(USER).child("paid").setValue(0);
        // Item 1 is Paid; with paid at 0 the no-more-paid alert comes instead of a send.
        chooseFreeOrPaid(send, 1);
        assertEquals(app.getString(R.string.alert_no_more_paid_pics_title), ((MaterialDialog) AppHost.shownDialog()).getTitleView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Free with none left today.
        FirebaseDatabase.getInstance().getReference().child(USER).child("timestamp").setValue(System.currentTimeMillis());
        // Item 0 is Free; with timestamp set to now it gives the no-more-free alert.
        chooseFreeOrPaid(send, 0);
        assertEquals(app.getString(R.string.alert_no_more_free_pics_title), ((MaterialDialog) AppHost.shownDialog()).getTitleView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Neither refused choice reached the server.
        assertEquals(0, server.jobs().size());

        // Paid with some left: sent first in line, and one paid picture is used.
        FirebaseDatabase.getInstance().getReference().child(USER).child("paid").setValue(2);
        chooseFreeOrPaid(send, 1);
        AppHost.await(send::isFinishing);
        // Paid jobs go first in line with priority 1, and paid drops from 2 to 1.
        assertEquals(1, server.jobs().get(0).priority);
        assertEquals(1L, ((Map<?, ?>) AppHost.firebase(USER)).get("paid"));

        // Free with pictures left: one free picture is used and the day is noted.
        FragmentActivity again = openSendActivity(R.id.btn_blue, true);
        // This second open skips both prompts, since the first granted them to the app.
        RecyclerView moreStyles = again.findViewById(R.id.style_recycler);
        AppHost.await(() -> moreStyles.getAdapter().getItemCount() == 3 && moreStyles.getChildCount() > 1);
        AppHost.click(moreStyles.getChildAt(0));
        // With timestamp at 0 the free choice goes through.
        FirebaseDatabase.getInstance().getReference().child(USER).child("timestamp").setValue(0);
        chooseFreeOrPaid(again, 0);
        AppHost.await(again::isFinishing);
        Map<?, ?> record = (Map<?, ?>) AppHost.firebase(USER);
        // freeDaily is 4 after one free picture is used.
        assertEquals(4L, record.get("freeDaily"));
        assertTrue((Long) record.get("daytimestamp") > 0);
        // The second job, sent free, has priority 0.
        assertEquals(0, server.jobs().get(1).priority);
    }

    @Test
    public void refusedJobShowsTheSendError() throws Exception {
        FragmentActivity send = openLightWithStyleChosen(true);
        // With no server the upload fails; nulled so tearDown skips it.
        server.stop();
        server = null;
        // A tap at the right end of Send, where Crop lay, sends too.
        AppHost.tap(send.findViewById(R.id.style_btn), 0.95f);
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.alert_send_job_title), title.getText().toString());
        // The failed send leaves SendActivity open.
        assertFalse(send.isFinishing());
    }

    @Test
    public void photoThatCouldNotBeKeptIsNotSent() throws Exception {
        // Write is denied on the style screen, so the scaled photo is not written.
        FragmentActivity send = openLightWithStyleChosen(false);
        AppHost.click(send.findViewById(R.id.style_btn));
        assertEquals(app.getString(R.string.alert_no_file_to_send), ((MaterialDialog) AppHost.shownDialog()).getContentView().getText().toString());
        // The missing file is caught before any progress dialog or upload.
        assertFalse(progressShows());
        assertEquals(0, server.jobs().size());
    }

    @Test
    public void recreatedSendScreenPicksNothingAgainAndLeavesNoProgress() throws Exception {
        FragmentActivity send = openLightWithStyleChosen(true);
        // A server that takes the job and does not answer yet.
        server.stop();
        server = null;
        // A bare socket on the base URL's host and port accepts the upload's connection but never
        // answers, so the send hangs with progress showing. setReuseAddress lets it bind the port
        // the stopped server just left.
        URI base = URI.create(app.getString(R.string.base_url));
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress(base.getHost(), base.getPort()));
            AppHost.click(send.findViewById(R.id.style_btn));
            assertTrue(progressShows());
            // Cleared so that only a start made by the recreated screen could show up below.
            shadowOf(send).clearNextStartedActivities();

            sendController.recreate();
            // The recreated screen starts no new pick, and its progress dialog is gone.
            assertNull(shadowOf(sendController.get()).getNextStartedActivityForResult());
            assertFalse(progressShows());
        }
    }

    /** A light photo cropped, the second style chosen and the tips taken away. */
    private FragmentActivity openLightWithStyleChosen(boolean grantWrite) throws Exception {
        FragmentActivity send = openSendActivity(R.id.btn_light, grantWrite);
        RecyclerView styles = send.findViewById(R.id.style_recycler);
        AppHost.await(() -> styles.getAdapter().getItemCount() == 3 && styles.getChildCount() > 1);
        AppHost.click(styles.getChildAt(1));
        AppHost.tap(send.findViewById(R.id.tips_text), 0.5f);
        return send;
    }

    private static boolean progressShows() {
        // Any ProgressDialog shown during the run counts while it is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Add, then a style type: SendActivity asks for storage, picks and crops a photo. */
    private FragmentActivity openSendActivity(int typeButton, boolean grantWrite) throws Exception {
        // ic_add_1 opens the Add tab; the type button then starts SendActivity for a result.
        AppHost.click(main.findViewById(R.id.ic_add_1));
        AppHost.settle(100);
        AppHost.click(main.findViewById(typeButton));
        sendIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SendActivity.class.getName(), sendIntent.getComponent().getClassName());
        // SendActivity is built by hand from the started intent, as Robolectric launches nothing
        // itself.
        sendController = Robolectric.buildActivity(SendActivity.class, sendIntent).setup();
        FragmentActivity send = sendController.get();

        ShadowActivity shadow = shadowOf(send);
        // Permissions granted stay with the app, so later opens in the same test skip both
        // prompts.
        boolean firstTime = app.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (firstTime) {
            // The storage prompt; granted, the gallery picker opens.
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
            AppHost.answerPermissions(send, true);
        }
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The picker's answer is a content URI whose stream gives the test photo.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(AppHost.photo()));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // A finger drags the photo to the right; the buttons step aside while it moves.
        View root = send.findViewById(R.id.crop_view).getRootView();
        long now = SystemClock.uptimeMillis();
        // The drag from x 50 to x 300 at y 150 moves the photo right, which brings its left edge
        // into the crop.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 150, 0));
        // crop_fab is hidden while the finger moves and comes back on ACTION_UP.
        assertEquals(View.INVISIBLE, send.findViewById(R.id.crop_fab).getVisibility());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 150, 0));
        assertEquals(View.VISIBLE, send.findViewById(R.id.crop_fab).getVisibility());
        // Cropping opens the style screen under TAG_STYLE.
        AppHost.tap(send.findViewById(R.id.crop_fab), 0.5f);
        AppHost.await(() -> send.getSupportFragmentManager().findFragmentByTag(SendActivity.TAG_STYLE) != null);
        if (firstTime) {
            // The style screen's storage prompt; granted, the scaled photo is written.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
            // grantWrite decides whether the scaled photo is written; false leads to the no-file
            // alert on send.
            AppHost.answerPermissions(send, grantWrite);
        }
        assertNotNull(send.getSupportFragmentManager().findFragmentByTag(SendActivity.TAG_STYLE));
        return send;
    }

    private void chooseFreeOrPaid(FragmentActivity send, int which) throws InterruptedException {
        // Send with a featured style asks free or paid: item 0 is Free, item 1 is Paid.
        AppHost.click(send.findViewById(R.id.style_btn));
        MaterialDialog choose = (MaterialDialog) AppHost.shownDialog();
        assertEquals(app.getString(R.string.alert_free_or_paid), choose.getTitleView().getText().toString());
        AppHost.chooseItem(choose, which);
        // Gives the chosen path time to check the record and then show its alert or send.
        AppHost.settle(200);
    }

    private SharedPreferences prefs() {
        // The default preferences, where the app keeps its tips and jobs flags.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
