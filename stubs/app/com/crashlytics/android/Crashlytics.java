// Stand-in for Crashlytics (not served): logs the exceptions it is given.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
