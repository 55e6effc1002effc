package com.privirel.mlvch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The start command's example: the host's part only. It starts the server stand-in, gives the
 * device an ANDROID_ID, launches ZeroActivity, lets start-up run and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.prepareDevice();
        BackendServer server = AppHost.startServer(5_000);
        try {
            Activity main = AppHost.startApp().get();
            RecyclerView feed = main.findViewById(R.id.feed_recycler);
            AppHost.await(() -> feed.getChildCount() > 1);
            System.out.println("\n== The screen after start-up ==");
            for (String text : AppHost.screenText(main.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            System.out.println();
        } finally {
            server.stop();
        }
    }
}
