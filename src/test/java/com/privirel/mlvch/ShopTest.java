/*
 * Robolectric tests of the shop tab, reached through My pics' shop button once a prepared device
 * and a new BackendServer are up. Buying goes through IabHelper's static purchase answer, set by
 * PaidBilling. That answer starts as unpaid in setUp and is reset in tearDown, because a static
 * outlives a single test. Results are read from the pack list's views, the fragment back stacks
 * and the user record in Firebase.
 */
package com.privirel.mlvch;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privirel.mlvch.play.PaidBilling;
import com.privirel.mlvch.ui.helpers.InfoFragment;
import com.privirel.mlvch.ui.shop.ShopFragment;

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

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Firebase path of this device's user record, read after each purchase.
     */
    private static final String USER = "users/" + AppHost.DEVICE_ID;

    private BackendServer server;
    private FragmentActivity main;
    private RecyclerView packs;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        // Set to unpaid before the app starts, whatever a previous test left in the static answer.
        PaidBilling.answerPaid(false);
        server = AppHost.startServer(60_000);
        // Written before startApp, so the value is already stored when the app starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("com.mlvch.shred.jobs.any", 1).apply();
        main = (FragmentActivity) AppHost.startApp().get();
        // My pics' shop button opens the Shop tab.
        AppHost.click(main.findViewById(R.id.ic_user_pics_1));
        AppHost.await(() -> main.findViewById(R.id.my_pics_btn_shop) != null);
        AppHost.click(main.findViewById(R.id.my_pics_btn_shop));
        // Waits for more than one laid-out row, because the tests read getChildAt(0) and
        // getChildAt(1).
        AppHost.await(() -> main.findViewById(R.id.shop_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.shop_recycler)).getChildCount() > 1);
        packs = main.findViewById(R.id.shop_recycler);
    }

    @After
    public void tearDown() {
        PaidBilling.answerPaid(false);
        server.stop();
    }

    @Test
    public void shopListsThePacksAndABuyIsConsumedOnlyWhenPaid() throws Exception {
        assertEquals("Shop", ((TextView) main.findViewById(R.id.main_toolbar_title)).getText().toString());
        assertEquals(4, packs.getAdapter().getItemCount());
        assertEquals("Buy for $0.99", ((TextView) packs.getChildAt(0).findViewById(R.id.shop_btn)).getText().toString());
        assertEquals("25", ((TextView) packs.getChildAt(1).findViewById(R.id.shop_item_number)).getText().toString());

        // Pack 1 is the 25 pack. With the unpaid answer the purchase flow returns null, so paid
        // must stay at INITIAL_FREE_JOBS.
        AppHost.click(packs.getChildAt(1).findViewById(R.id.shop_btn));
        AppHost.settle(200);
        assertEquals((long) BackendServer.INITIAL_FREE_JOBS, ((Map<?, ?>) AppHost.firebase(USER)).get("paid"));

        // Now the purchase flow returns a Purchase, which is credited: paid becomes
        // INITIAL_FREE_JOBS + 25.
        PaidBilling.answerPaid(true);
        AppHost.click(packs.getChildAt(1).findViewById(R.id.shop_btn));
        AppHost.settle(200);
        assertEquals(BackendServer.INITIAL_FREE_JOBS + 25L, ((Map<?, ?>) AppHost.firebase(USER)).get("paid"));
    }

    @Test
    public void infoPanelClosesOnATapOrBack() throws Exception {
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("Shop");
        AppHost.click(packs.getChildAt(0).findViewById(R.id.shop_inform));
        AppHost.settle(100);
        // The info panel is a child fragment of ShopFragment, not of the activity.
        assertTrue(shop.getChildFragmentManager().getFragments().get(0) instanceof InfoFragment);

        // A tap on the panel's root view closes it.
        AppHost.click(shop.getChildFragmentManager().getFragments().get(0).getView());
        AppHost.settle(100);
        assertEquals(0, shop.getChildFragmentManager().getBackStackEntryCount());

        AppHost.click(packs.getChildAt(0).findViewById(R.id.shop_inform));
        AppHost.settle(100);
        assertEquals(1, shop.getChildFragmentManager().getBackStackEntryCount());
        // Back pops the shop's child back stack first, so the activity must not finish.
        main.onBackPressed();
        AppHost.settle(100);
        assertEquals(0, shop.getChildFragmentManager().getBackStackEntryCount());
        assertTrue(!main.isFinishing());
    }
}
