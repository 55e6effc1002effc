package com.privirel.mlvch;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric hosts it. Under Robolectric the Facebook SDK's bind to the ad-id service
 * may "connect" with no binder; no such service is on this host, so its action is unbindable before
 * the app starts.
 */
public class HostApp extends MlvchApp {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
