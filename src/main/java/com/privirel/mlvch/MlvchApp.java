/*
 * Application subclass that, on process start, sets up Crashlytics crash reporting, builds the
 * Dagger component from the app, database and API modules, starts the Facebook SDK and silences
 * Logger output. Other code reaches the component through from(context).getComponent().
 */
package com.privirel.mlvch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.privirel.mlvch.di.component.AppComponent;
import com.privirel.mlvch.di.component.DaggerAppComponent;
import com.privirel.mlvch.di.modules.ApiModule;
import com.privirel.mlvch.di.modules.AppModule;
import com.privirel.mlvch.di.modules.DBModule;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;

public class MlvchApp extends MultiDexApplication {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is registered before the other setup steps, so crashes during them can be
        // captured.
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();

        Fabric.with(fabric);

        // getComponent() returns null until this assignment has run in onCreate.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .dBModule(new DBModule())
                .apiModule(new ApiModule()).build();


        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // LogLevel.NONE suppresses all Logger output, whatever the tag.
        Logger.init("Test1983").logLevel(LogLevel.NONE);
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    /**
     * Works from any Context because it casts the application context. It throws
     * ClassCastException if the running Application is not this class.
     */
    public static MlvchApp from(@NonNull Context context) {
        return (MlvchApp) context.getApplicationContext();
    }
}
