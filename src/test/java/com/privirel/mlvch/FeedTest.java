package com.privirel.mlvch;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.privirel.mlvch.databases.tables.FeedTable;
import com.privirel.mlvch.presenters.FeedPresenterImpl;
import com.privirel.mlvch.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        server = AppHost.startServer(60_000);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void galleryShowsTheServersFeedAndTheStoredOneOffline() throws Exception {
        Activity main = AppHost.startApp().get();
        // screenText reads the whole window, so the two heading texts come before the users. The
        // users are shown with "@", which the stored user column lacks.
        List<String> expected = Arrays.asList("Gallery", "Paintings made with mlvch by our users", "@clara", "@boris", "@anna");
        assertEquals(expected, shownFeed(main));

        List<String> stored = new ArrayList<>();
        try (Cursor cursor = AppHost.db().rawQuery("SELECT _id, user FROM FEED ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                stored.add(cursor.getLong(0) + " " + cursor.getString(1));
            }
        }
        // Ids run 0, 1, 2 in the order the gallery shows the users.
        assertEquals(Arrays.asList("0 clara", "1 boris", "2 anna"), stored);

        server.stop();
        // Nulled so tearDown does not stop it again; the new activity has no server to ask, so the
        // same texts point to FEED.
        server = null;
        Activity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(expected, shownFeed(offline));

        // Answers that come once the gallery is gone, the failed feed's and the stored one's,
        // reach no view.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // The handler is swapped only for this block and restored in finally, so later code keeps
        // the previous one.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            FeedPresenterImpl presenter = ReflectionHelpers.getField(((AppCompatActivity) offline)
                    .getSupportFragmentManager().findFragmentByTag("Gallery"), "presenter");
            // Detaching first makes both loads answer into a presenter with no view.
            presenter.detachView();
            presenter.loadNewFeed();
            presenter.loadCachedFeed();
            // A second of looper runs lets both answers come in before crashes is checked.
            AppHost.settle(1000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);

        AppHost.db().execSQL(FeedTable.clearCachedFeeds());
        assertEquals(0, DatabaseUtils.queryNumEntries(AppHost.db(), "FEED"));
    }

    private static List<String> shownFeed(Activity main) throws InterruptedException {
        RecyclerView feed = main.findViewById(R.id.feed_recycler);
        // Reading the screen any earlier could catch it before the feed answer is laid out.
        AppHost.await(() -> feed.getChildCount() > 3);
        return AppHost.screenText(main.getWindow().getDecorView());
    }
}
