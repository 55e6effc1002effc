package com.privirel.mlvch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.FirebaseDatabase;
import com.privirel.mlvch.databases.tables.JobsTable;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.ui.my_pics.CreateFirstPicFragment;
import com.privirel.mlvch.ui.send.ChooseStyleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPicsTest {

    /**
     * Posted jobs are given 2 * STEP + 100, 4100 ms here, before they count as finished.
     */
    private static final long STEP = 2000;
    /**
     * The device's Firebase record: users/ plus the ANDROID_ID that prepareDevice sets.
     */
    private static final String USER = "users/" + AppHost.DEVICE_ID;

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        server = AppHost.startServer(STEP);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withNoJobTheFirstPicturePromptOpensTheAddTab() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.startApp().get();
        AppHost.click(main.findViewById(R.id.ic_user_pics_1));
        AppHost.settle(100);
        // With no job, the My pics tab holds CreateFirstPicFragment under the "Auth" tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Auth") instanceof CreateFirstPicFragment);

        AppHost.click(main.findViewById(R.id.create_first_btn));
        AppHost.settle(100);
        // Other fragments may stay in the manager; the Add tab's style screen must be added and
        // not hidden.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChooseStyleFragment && f.isAdded() && !f.isHidden()));
    }

    @Test
    public void jobsAreListedPolledRedoneAndDeleted() throws Exception {
        // This first start gives postJob the app token from preferences; the second start sees the
        // two jobs.
        AppHost.startApp();
        AppHost.postJob(4, AppHost.photo());
        AppHost.postJob(6, AppHost.photo());
        ActivityController<? extends Activity> app = AppHost.startApp();
        FragmentActivity main = (FragmentActivity) app.get();
        AppHost.click(main.findViewById(R.id.ic_user_pics_1));
        RecyclerView list = awaitRows(main, 2);
        // The top row holds job 2, the one later deleted as "Picture 2".
        assertEquals("2", rowText(list, 0, R.id.image_count));
        assertEquals(main.getString(R.string.job_waiting_time), rowText(list, 0, R.id.job_in_work_time));
        TextView counts = main.findViewById(R.id.my_pics_count_text);
        // Runs of spaces are collapsed and the ends trimmed before comparing.
        assertEquals("You have 1 paid and 5 free pictures", counts.getText().toString().replaceAll(" +", " ").trim());

        // Both finish; the next poll moves the painting to the finished group and ends polling.
        Thread.sleep(2 * STEP + 100);
        // Both jobs are finished on the server by now; this poll brings that in and adds a third
        // row.
        poll();
        awaitRows(main, 3);
        assertEquals("2", rowText(list, 0, R.id.image_count));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_error).getVisibility());
        assertNotNull(list.getChildAt(2).findViewById(R.id.delete));
        // One more poll must not reach the server, because polling ends once no job is in work.
        int polls = server.calls.get("GET users/me/jobs");
        poll();
        assertEquals(polls, (int) server.calls.get("GET users/me/jobs"));

        // A job is the same one, by its id, whatever its status.
        assertEquals(new JobModel(2, "error").hashCode(), new JobModel(2, "running").hashCode());

        // The failed job goes back to work, and polling with it.
        AppHost.click(list.getChildAt(0).findViewById(R.id.btn_error));
        // Item 0 of the error dialog redoes the job.
        AppHost.chooseItem((MaterialDialog) AppHost.shownDialog(), 0);
        // The redo polls at once, one GET above polls.
        AppHost.await(() -> server.calls.get("GET users/me/jobs") == polls + 1);
        AppHost.settle(300);
        Thread.sleep(2 * STEP + 100);
        poll();
        // After the redone job's time, one poll brings the count to polls + 2 and finds the job
        // failed again, so the error button is back.
        assertEquals(polls + 2, (int) server.calls.get("GET users/me/jobs"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_error).getVisibility());

        // Deleting it refunds the free picture and removes it from JOBS.
        FirebaseDatabase.getInstance().getReference().child(USER).child("freeDaily").setValue(0);
        AppHost.click(list.getChildAt(0).findViewById(R.id.btn_error));
        // Item 1 deletes the job; the toast names its number.
        AppHost.chooseItem((MaterialDialog) AppHost.shownDialog(), 1);
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Picture 2 deleted", ShadowToast.getTextOfLatestToast());
        AppHost.settle(200);
        // freeDaily goes from 0 to 1; Firebase gives whole numbers as Long, hence 1L.
        assertEquals(1L, ((Map<?, ?>) AppHost.firebase(USER)).get("freeDaily"));
        assertEquals(0, DatabaseUtils.queryNumEntries(AppHost.db(), "JOBS", "id = 2", null));
        // Only the finished job is left on the server.
        assertEquals(1, server.jobs().size());

        // A finished one is deleted after asking.
        AppHost.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.delete));
        // The positive button answers the delete question; the server's list must empty before
        // JOBS is read.
        AppHost.click(((MaterialDialog) AppHost.shownDialog()).getActionButton(DialogAction.POSITIVE));
        AppHost.await(() -> server.jobs().isEmpty());
        AppHost.settle(200);
        assertEquals(0, DatabaseUtils.queryNumEntries(AppHost.db(), "JOBS"));

        // The counts follow the record.
        Map<String, Object> none = new HashMap<>();
        none.put("freeDaily", 0);
        none.put("paid", 0);
        // One updateChildren write sets both counts to 0, and no_more_pics then replaces the count
        // text.
        FirebaseDatabase.getInstance().getReference().child(USER).updateChildren(none);
        AppHost.settle(100);
        assertEquals(main.getString(R.string.no_more_pics), counts.getText().toString());

        // Recreated, as on rotation, the screen listens to the record once, as before.
        List<?> listeners = ReflectionHelpers.getField(FirebaseDatabase.getInstance(), "listeners");
        int listening = listeners.size();
        app.recreate();
        AppHost.settle(200);
        // Equal sizes mean the destroyed screen's listener went away as the new one came.
        assertEquals(listening, listeners.size());
    }

    @Test
    public void paintingShowsSavesAndShares() throws Exception {
        server.stop();
        // With a step of STEP / 20, 100 ms, the wait of STEP / 10 + 100 = 300 ms lets the posted
        // job finish.
        server = AppHost.startServer(STEP / 20);
        AppHost.startApp();
        AppHost.postJob(1, AppHost.photo());
        Thread.sleep(STEP / 10 + 100);
        FragmentActivity main = (FragmentActivity) AppHost.startApp().get();
        AppHost.click(main.findViewById(R.id.ic_user_pics_1));
        RecyclerView list = awaitRows(main, 2);
        // Row 1's image opens the painting under "painting_tag".
        AppHost.click(list.getChildAt(1).findViewById(R.id.image));
        AppHost.settle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("painting_tag"));

        // The storage prompt; granted, the painting is saved.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        AppHost.answerPermissions(main, true);
        // Cleared so getNextStartedActivity below gives the Instagram send, not an earlier start.
        shadowOf(main).clearNextStartedActivities();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlvch/image_1.jpg");
        // Saving completes after the grant returns, so both the written file and the saved toast
        // are awaited.
        AppHost.await(() -> saved.length() > 0 && ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.file_saved) + " " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        View painting = main.getSupportFragmentManager().findFragmentByTag("painting_tag").getView();
        // The title and text fill in later than the view, so a non-empty title is awaited first.
        AppHost.await(() -> ((TextView) painting.findViewById(R.id.painting_title)).length() > 0);
        assertEquals("Starry Night", ((TextView) painting.findViewById(R.id.painting_title)).getText().toString());
        assertEquals("Swirling blues and yellows.", ((TextView) painting.findViewById(R.id.painting_text)).getText().toString());

        // Instagram is missing: the install alert. Installed: the file goes to it.
        AppHost.click(painting.findViewById(R.id.ic_instagram));
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Without the package installed, the tap raises an AlertDialog titled INSTAGRAM instead of
        // sending.
        assertEquals("INSTAGRAM", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(main.getPackageManager()).installPackage(instagram);
        AppHost.click(painting.findViewById(R.id.ic_instagram));
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        // The send carries the saved file's path in EXTRA_STREAM.
        assertEquals(saved.getPath(), ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        AppHost.click(painting.findViewById(R.id.ic_share));
        // Share goes through the system chooser rather than to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // clearCachedJobs gives the SQL that empties JOBS.
        AppHost.db().execSQL(JobsTable.clearCachedJobs());
        assertEquals(0, DatabaseUtils.queryNumEntries(AppHost.db(), "JOBS"));
    }

    /** Ten seconds pass on the device: the poll, if one is set, runs. */
    private static void poll() throws InterruptedException {
        // idleFor moves the looper clock ahead ten seconds and runs what was posted with a delay
        // in that span. settle then lets a network answer come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHost.settle(300);
    }

    private static RecyclerView awaitRows(Activity main, int rows) throws InterruptedException {
        // recycler_work is checked for null first because the tab may not be built yet. The wait
        // is for exactly rows children.
        AppHost.await(() -> main.findViewById(R.id.recycler_work) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_work)).getChildCount() == rows);
        return main.findViewById(R.id.recycler_work);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // sits at its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
