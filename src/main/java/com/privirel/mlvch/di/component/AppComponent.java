/*
 * Declares the singleton-scoped injection graph built from AppModule, DBModule and ApiModule, with
 * one inject method per activity or fragment that needs its fields filled.
 */
package com.privirel.mlvch.di.component;

import com.privirel.mlvch.di.modules.ApiModule;
import com.privirel.mlvch.di.modules.AppModule;
import com.privirel.mlvch.di.modules.DBModule;
import com.privirel.mlvch.ui.gallery.FeedFragment;
import com.privirel.mlvch.ui.infos.SendEmailFragment;
import com.privirel.mlvch.ui.main.MainActivity;
import com.privirel.mlvch.ui.my_pics.CreateFirstPicFragment;
import com.privirel.mlvch.ui.my_pics.UserPicsFragment;
import com.privirel.mlvch.ui.painting.PaintingFragment;
import com.privirel.mlvch.ui.send.SendActivity;
import com.privirel.mlvch.ui.style.StyleFragment;
import com.privirel.mlvch.ui.zero.ZeroActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DBModule.class, ApiModule.class})
public interface AppComponent {

    // Each call fills the given object's injectable members; it must run before those members are
    // read, or they stay null.
    void inject(ZeroActivity zeroActivity);

    void inject(MainActivity mainActivity);

    void inject(FeedFragment feedFragment);

    void inject(CreateFirstPicFragment createFirstPicFragment);

    void inject(UserPicsFragment userPicsFragment);

    void inject(StyleFragment styleFragment);

    void inject(SendEmailFragment fragment);

    void inject(SendActivity sendActivity);

    void inject(PaintingFragment paintingFragment);
}
