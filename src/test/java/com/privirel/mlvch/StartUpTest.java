package com.privirel.mlvch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirel.mlvch.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        server = AppHost.startServer(60_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartSignsInCreatesTheRecordAndOpensTheGallery() throws Exception {
        Activity main = AppHost.startApp().get();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getString("com.mlvch.shared.app_token", "").startsWith("token "));
        Map<?, ?> record = (Map<?, ?>) AppHost.firebase("users/" + AppHost.DEVICE_ID);
        assertEquals(5L, record.get("freeDaily"));
        assertEquals(1L, record.get("paid"));
        assertEquals("Gallery", ((TextView) main.findViewById(R.id.main_toolbar_title)).getText().toString());
        ImageView feed = main.findViewById(R.id.ic_feed_1);
        assertEquals(R.drawable.ic_feed_pressed, shadowOf(feed.getDrawable()).getCreatedFromResId());
    }
}
