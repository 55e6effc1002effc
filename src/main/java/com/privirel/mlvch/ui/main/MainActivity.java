/*
 * Hosts the app's five bottom tabs (gallery feed, shop, add-picture, the user's pictures and
 * settings) in one container, switching them by showing one fragment and hiding the rest. It also
 * handles anonymous Firebase sign-in, daily free-work resets, Google Play in-app billing and promo
 * codes. The "paid" count under users/<userId> in the Firebase database is credited only after a
 * purchase is consumed or a promo code is accepted. onCreate must run injection, view binding and
 * billing-helper creation before any tab is shown or billing starts. Many fragments report back
 * through the callback interfaces this activity implements.
 */
package com.privirel.mlvch.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.helpers.Parse;
import com.privirel.mlvch.models.FreeJobsModel;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.MlvchProduct;
import com.privirel.mlvch.play.IabHelper;
import com.privirel.mlvch.play.IabResult;
import com.privirel.mlvch.play.Inventory;
import com.privirel.mlvch.play.Purchase;
import com.privirel.mlvch.ui.gallery.FeedFragment;
import com.privirel.mlvch.ui.infos.SendEmailFragment;
import com.privirel.mlvch.ui.my_pics.CongratsFragment;
import com.privirel.mlvch.ui.my_pics.CreateFirstPicFragment;
import com.privirel.mlvch.ui.my_pics.UserPicsFragment;
import com.privirel.mlvch.ui.painting.PaintingFragment;
import com.privirel.mlvch.ui.send.ChooseStyleFragment;
import com.privirel.mlvch.ui.send.SendActivity;
import com.privirel.mlvch.ui.settings.SettingsFragment;
import com.privirel.mlvch.ui.shop.ShopFragment;
import com.privirel.mlvch.views.IMainView;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Each implemented interface lets a child fragment ask this activity to switch tabs, start a
 * purchase, consume a purchase, start the send screen or apply a promo code.
 */
public class MainActivity extends AppCompatActivity implements IMainView, UserPicsFragment.OnShopButtonClick, UserPicsFragment.ShowPainting, CreateFirstPicFragment.AuthSuccess, CongratsFragment.onSendEmailClick, ShopFragment.OnItemClickListener, ShopFragment.StartConsumePurchase, ChooseStyleFragment.startSendActivity, SendEmailFragment.usePromocode {


    /**
     * Request code for SendActivity; a RESULT_OK with this code sends the user to the pictures tab
     * scrolled to the top.
     */
    public static final int REQUEST_CODE = 20;
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static final String TAG_CONGRATS_FRAGMENT = "com.mlvch.tag.congrats";
    public static final int PICK_PHOTO_CODE = 1046;
    /**
     * Read from preferences in onCreate and may be null; the auth listener and the purchase flow
     * only touch the database when it is non-null.
     */
    public String userId;
    /**
     * Filled by the component injection in onCreate, which must happen before userId is read from
     * it.
     */
    @Inject
    public SharedPreferences sharedPreferences;
    @BindView(R.id.ic_feed_1)
    ImageView imageFeed;
    @BindView(R.id.ic_shop_1)
    ImageView imageShop;
    @BindView(R.id.ic_add_1)
    ImageView imageAdd;
    @BindView(R.id.ic_user_pics_1)
    ImageView imageUserPics;
    @BindView(R.id.ic_settings_1)
    ImageView imageSettings;
    @BindView(R.id.main_toolbar_title)
    TextView title;
    /**
     * Drawables come in normal/pressed pairs; each show method sets the pressed one on the active
     * tab and the normal ones on the others.
     */
    @BindDrawable(R.drawable.ic_feed)
    Drawable icFeed;
    @BindDrawable(R.drawable.ic_feed_pressed)
    Drawable icFeedPressed;
    @BindDrawable(R.drawable.ic_shop)
    Drawable icShop;
    @BindDrawable(R.drawable.ic_shop_pressed)
    Drawable icShopPressed;
    @BindDrawable(R.drawable.ic_add)
    Drawable icAdd;
    @BindDrawable(R.drawable.ic_user_pics)
    Drawable icUserPics;
    @BindDrawable(R.drawable.ic_user_pics_pressed)
    Drawable icUserPicsPressed;
    @BindDrawable(R.drawable.ic_settings)
    Drawable icSettings;
    @BindDrawable(R.drawable.ic_settings_pressed)
    Drawable icSettingsPressed;
    @BindDrawable(R.drawable.ic_choose)
    Drawable icAddPressed;
    /**
     * One instance per tab, reused for the activity's lifetime and toggled with show/hide rather
     * than replaced.
     */
    private FeedFragment fragmentGallery;
    private ShopFragment fragmentShop;
    private UserPicsFragment fragmentMyPics;
    private SettingsFragment fragmentSettings;
    private CreateFirstPicFragment fragmentCreateFirst;
    private ChooseStyleFragment fragmentChooseStyle;

    /**
     * Selection flags: every show method sets exactly one of these true, and the click handlers
     * use them to ignore taps on the tab already open.
     */
    private boolean picsB, shopB, addB = false, settingsB, feedB;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseAuth authFirebase;
    private FirebaseDatabase database;
    private FirebaseAuth.AuthStateListener authListener;
    static final int RC_REQUEST = 10001; // request code for the in-app billing purchase flow
    private IabHelper iabHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Calligraphy wrapper so that library can apply its fonts
        // to inflated text.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection has to precede line reading sharedPreferences below, or the read would hit a
        // null field.
        MlvchApp.from(this).getComponent().inject(this);
        Logger.d("Start main activity " + this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        database = FirebaseDatabase.getInstance();
        // Views and drawables must be bound before showFeed runs, since it sets images and the
        // title.
        ButterKnife.bind(this);
        iabHelper = new IabHelper(this, Parse.getName(this));
        authFirebase = FirebaseAuth.getInstance();
        userId = sharedPreferences.getString("com.mlvch.shared.device_id", null);
        // On each sign-in event with a known userId, reads the user's record once and, when
        // refreshFree says a new day has come, writes freeDaily back to 5.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Logger.d("onAuthStateChanged:signed_in " + userId);
                    if (userId != null) {
                        database.getReference().child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                if (dataSnapshot != null) {
                                    final FreeJobsModel freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                                    if (freeJobsModel != null) {
                                        // A positive timestamp takes priority; after a reset it is
                                        // written as 0, so later checks fall through to
                                        // daytimestamp.
                                        long ts = freeJobsModel.timestamp;
                                        if (ts > 0) {
                                            boolean isToday = refreshFree(ts);
                                            if (isToday) {
                                                Map<String, Object> taskMap = new HashMap<String, Object>();
                                                taskMap.put("freeDaily", 5);
                                                taskMap.put("timestamp", 0);
                                                database.getReference().child("users").child(userId).updateChildren(taskMap);
                                            }
                                        } else {
                                            // This branch refreshes freeDaily but leaves
                                            // daytimestamp unchanged.
                                            long day = freeJobsModel.daytimestamp;
                                            if (day > 0) {
                                                boolean isToday = refreshFree(day);
                                                if (isToday) {
                                                    Map<String, Object> taskMap = new HashMap<String, Object>();
                                                    taskMap.put("freeDaily", 5);
                                                    database.getReference().child("users").child(userId).updateChildren(taskMap);
                                                }
                                            }
                                        }


                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });


                    }
                }
            }
        };
        // The completion callback only logs; the real follow-up happens in authListener, which is
        // registered in onStart.
        authFirebase.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Logger.d("signInAnonymously:onComplete " + task.isSuccessful());
                Logger.d("End %d ", (System.currentTimeMillis() / 1000));

            }
        });
        // On a fresh start all six tab fragments are new and unattached; the first show call adds
        // the chosen one.
        if (savedInstanceState == null) {
            fragmentGallery = new FeedFragment();
            fragmentShop = new ShopFragment();
            fragmentSettings = new SettingsFragment();
            fragmentMyPics = new UserPicsFragment();
            fragmentCreateFirst = new CreateFirstPicFragment();
            fragmentChooseStyle = new ChooseStyleFragment();
        } else {
            // The fragment manager brings back the tabs that were added; the others start anew.
            fragmentGallery = (FeedFragment) restoredFragment("Gallery", new FeedFragment());
            fragmentShop = (ShopFragment) restoredFragment("Shop", new ShopFragment());
            fragmentSettings = (SettingsFragment) restoredFragment("Settings", new SettingsFragment());
            fragmentMyPics = (UserPicsFragment) restoredFragment("MyPics", new UserPicsFragment());
            fragmentCreateFirst = (CreateFirstPicFragment) restoredFragment("Auth", new CreateFirstPicFragment());
            fragmentChooseStyle = (ChooseStyleFragment) restoredFragment("ChooseStyle", new ChooseStyleFragment());
        }

        // Runs on every creation, including after a restore, so the feed tab is always the one
        // shown after onCreate.
        showFeed();
        Fabric.with(this, new Crashlytics());

        // Started last because it needs iabHelper and may call fragmentShop.adapterUpdate.
        queryPlayStoreForPurchases();
    }

    /**
     * Looks a tab fragment up by the same tag the show methods use when adding it, falling back to
     * the supplied new instance.
     */
    private Fragment restoredFragment(String tag, Fragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        return restored != null ? restored : fresh;
    }

    /**
     * Returns true when a day's free works should be renewed. At 24 or more elapsed hours it is
     * always true; below that, true only if the stored time falls on yesterday's day of year.
     * Example: stored 22:00 yesterday, now 09:00 gives 11 hours and a matching day, so true;
     * stored 08:00 today, now 10:00 gives 2 hours and today's day, so false.
     */
    private boolean refreshFree(long oldTimestamp) {
        Instant nowTs = new Instant();
        boolean isToday = true;
        // Millisecond difference divided down to whole hours; integer division truncates, so 23.9
        // hours counts as 23.
        long hours = ((nowTs.getMillis() - oldTimestamp) / (60 * 60 * 1000));
        if (hours < 24) {
            DateTime dayStored = new DateTime(oldTimestamp);
            DateTime dayMinus = new DateTime().minusDays(1);
            isToday = (dayMinus.dayOfYear().equals(dayStored.dayOfYear()));
        }
        return isToday;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removal in onStop so the listener only fires while the activity is visible.
        authFirebase.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            authFirebase.removeAuthStateListener(authListener);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void click() {
        // A child fragment's shop button lands here and opens the shop tab.
        showShop();
    }

    @Override
    public void showPainting(JobModel model) {
        // Added over the whole activity layout, not the tab container, and put on the back stack
        // so Back removes it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_main, PaintingFragment.newInstance(model), "painting_tag")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showFeed() {
        picsB = false;
        settingsB = false;
        shopB = false;
        feedB = true;
        addB = false;
        imageFeed.setImageDrawable(icFeedPressed);
        imageSettings.setImageDrawable(icSettings);
        imageUserPics.setImageDrawable(icUserPics);
        imageShop.setImageDrawable(icShop);
        imageAdd.setImageDrawable(icAdd);
        title.setText(getString(R.string.main_gallery));

        // One transaction per switch: the target fragment is shown if already added, otherwise
        // added under its tag, and every other added tab is hidden.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (fragmentGallery != null && fragmentGallery.isAdded()) {
            ft.show(fragmentGallery);
        } else {
            if (fragmentGallery != null) {
                // The tag must match the one restoredFragment looks up, or a restored instance
                // would not be found.
                ft.add(R.id.main_container, fragmentGallery, "Gallery");
            }
        }
        if (fragmentSettings != null && fragmentSettings.isAdded()) {
            ft.hide(fragmentSettings);
        }
        if (fragmentShop != null && fragmentShop.isAdded()) {
            ft.hide(fragmentShop);
        }
        if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
            ft.hide(fragmentMyPics);
        }
        if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
            ft.hide(fragmentCreateFirst);
        }
        if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
            ft.hide(fragmentChooseStyle);
        }
        // Plain commit throws if called after the activity's state has been saved.
        ft.commit();
    }

    @Override
    public void showShop() {
        feedB = false;
        picsB = false;
        settingsB = false;
        shopB = true;
        addB = false;
        imageShop.setImageDrawable(icShopPressed);
        imageSettings.setImageDrawable(icSettings);
        imageUserPics.setImageDrawable(icUserPics);
        imageFeed.setImageDrawable(icFeed);
        imageAdd.setImageDrawable(icAdd);
        title.setText(getString(R.string.main_shop));


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (fragmentShop != null && fragmentShop.isAdded()) {
            ft.show(fragmentShop);
        } else {
            if (fragmentSettings != null) {
                // Added under the "Shop" tag that restoredFragment later searches for.
                ft.add(R.id.main_container, fragmentShop, "Shop");
            }
        }
        if (fragmentSettings != null && fragmentSettings.isAdded()) {
            ft.hide(fragmentSettings);
        }
        if (fragmentGallery != null && fragmentGallery.isAdded()) {
            ft.hide(fragmentGallery);
        }
        if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
            ft.hide(fragmentMyPics);
        }
        if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
            ft.hide(fragmentCreateFirst);
        }
        if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
            ft.hide(fragmentChooseStyle);
        }

        ft.commit();
    }

    @Override
    public void showAddPic() {
        feedB = false;
        settingsB = false;
        shopB = false;
        picsB = false;
        addB = true;
        imageUserPics.setImageDrawable(icUserPics);
        imageSettings.setImageDrawable(icSettings);
        imageShop.setImageDrawable(icShop);
        imageFeed.setImageDrawable(icFeed);
        imageAdd.setImageDrawable(icAddPressed);


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
            ft.show(fragmentChooseStyle);
        } else {
            if (fragmentChooseStyle != null) {
                ft.add(R.id.main_container, fragmentChooseStyle, "ChooseStyle");
            }
        }
        if (fragmentShop != null && fragmentShop.isAdded()) {
            ft.hide(fragmentShop);
        }
        if (fragmentGallery != null && fragmentGallery.isAdded()) {
            ft.hide(fragmentGallery);
        }
        if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
            ft.hide(fragmentMyPics);
        }
        if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
            ft.hide(fragmentCreateFirst);
        }
        if (fragmentSettings != null && fragmentSettings.isAdded()) {
            ft.hide(fragmentSettings);
        }

        ft.commit();

    }

    @Override
    public void showMyPics(boolean showCongrats) {
        feedB = false;
        settingsB = false;
        shopB = false;
        picsB = true;
        addB = false;
        imageUserPics.setImageDrawable(icUserPicsPressed);
        imageSettings.setImageDrawable(icSettings);
        imageShop.setImageDrawable(icShop);
        imageFeed.setImageDrawable(icFeed);
        imageAdd.setImageDrawable(icAdd);
        title.setText(getString(R.string.main_pics));

        // A stored count of 0, or a missing key, shows the create-first-picture screen instead of
        // the pictures list.
        int works = sharedPreferences.getInt("com.mlvch.shred.jobs.any", 0);
        if (works == 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
                ft.show(fragmentCreateFirst);
            } else {
                if (fragmentSettings != null) {
                    ft.add(R.id.main_container, fragmentCreateFirst, "Auth");
                }
            }
            if (fragmentSettings != null && fragmentSettings.isAdded()) {
                ft.hide(fragmentSettings);
            }
            if (fragmentShop != null && fragmentShop.isAdded()) {
                ft.hide(fragmentShop);
            }
            if (fragmentGallery != null && fragmentGallery.isAdded()) {
                ft.hide(fragmentGallery);
            }
            if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
                ft.hide(fragmentMyPics);
            }
            if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
                ft.hide(fragmentChooseStyle);
            }
            // commitAllowingStateLoss lets this run even after state is saved, as when it is
            // reached from onActivityResult.
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
                ft.show(fragmentMyPics);
            } else {
                if (fragmentMyPics != null) {
                    ft.add(R.id.main_container, fragmentMyPics, "MyPics");
                }
            }
            if (fragmentSettings != null && fragmentSettings.isAdded()) {
                ft.hide(fragmentSettings);
            }
            if (fragmentGallery != null && fragmentGallery.isAdded()) {
                ft.hide(fragmentGallery);
            }
            if (fragmentShop != null && fragmentShop.isAdded()) {
                ft.hide(fragmentShop);
            }
            if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
                ft.hide(fragmentCreateFirst);
            }
            if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
                ft.hide(fragmentChooseStyle);
            }
            ft.commitAllowingStateLoss();
            // The congratulations overlay is added with TAG_CONGRATS_FRAGMENT so onSendEmailClick
            // can find and remove it.
            if (showCongrats) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.activity_main, new CongratsFragment(), TAG_CONGRATS_FRAGMENT)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }


    }

    @Override
    public void showSettings() {
        title.setText(getString(R.string.main_settings));
        feedB = false;
        picsB = false;
        shopB = false;
        settingsB = true;
        addB = false;
        imageSettings.setImageDrawable(icSettingsPressed);
        imageUserPics.setImageDrawable(icUserPics);
        imageShop.setImageDrawable(icShop);
        imageFeed.setImageDrawable(icFeed);
        imageAdd.setImageDrawable(icAdd);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (fragmentSettings != null && fragmentSettings.isAdded()) {
            ft.show(fragmentSettings);
        } else {
            if (fragmentSettings != null) {
                ft.add(R.id.main_container, fragmentSettings, "Settings");
            }
        }
        if (fragmentShop != null && fragmentShop.isAdded()) {
            ft.hide(fragmentShop);
        }
        if (fragmentGallery != null && fragmentGallery.isAdded()) {
            ft.hide(fragmentGallery);
        }
        if (fragmentMyPics != null && fragmentMyPics.isAdded()) {
            ft.hide(fragmentMyPics);
        }
        if (fragmentCreateFirst != null && fragmentCreateFirst.isAdded()) {
            ft.hide(fragmentCreateFirst);
        }
        if (fragmentChooseStyle != null && fragmentChooseStyle.isAdded()) {
            ft.hide(fragmentChooseStyle);
        }

        ft.commit();
    }

    @Override
    public void authSuccess() {
        // After authentication in the create-first screen, the add-picture tab opens next.
        showAddPic();
    }

    @OnClick(R.id.ic_feed_1)
    public void OnFeedClick() {

        // Skips the transaction when the feed is already showing, avoiding a redundant fade.
        if (!feedB) {
            showFeed();
        }

    }

    @OnClick(R.id.ic_shop_1)
    public void onShopClick() {
        if (!shopB) {
            showShop();
        }

    }

    @OnClick(R.id.ic_add_1)
    public void onAddClick() {
        if (!addB) {
            showAddPic();
        }

    }

    @OnClick(R.id.ic_user_pics_1)
    public void onUserPicClick() {
        if (!picsB) {
            showMyPics(false);
        }
    }

    @OnClick(R.id.ic_settings_1)
    public void onSettingsClick() {
        // The analytics event is logged on every tap, even when settings is already open.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.DESTINATION, "settings");

        firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                bundle);
        if (!settingsB) {
            showSettings();
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds the shop fragment's own child stack, and only leaves the activity's
        // level when that is empty.
        if (fragmentShop != null && fragmentShop.isAdded() && fragmentShop.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragmentShop.getChildFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the helper makes pending billing callbacks, which all check iabHelper, do
        // nothing after destruction.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper != null) {
            // The billing helper gets the first chance; only results it reports as not handled
            // reach the activity's own logic.
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                onActivityResultMain(requestCode, resultCode, data);
            } else {
                Logger.d("onActivityResult handled by IABUtil.");
            }
        } else {
            onActivityResultMain(requestCode, resultCode, data);
        }

    }

    private void onActivityResultMain(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Returning OK from SendActivity shows the pictures tab and scrolls its list to the
            // top.
            if (requestCode == REQUEST_CODE) {
                showMyPics(false);
                if (fragmentMyPics != null) {
                    fragmentMyPics.scrollToUp();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onSendEmailClick() {
        // The congratulations overlay, if present, is removed before the email form is added in
        // its place.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONGRATS_FRAGMENT);
        if (fragment != null) {
            //if fragment added
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .add(R.id.activity_main, new SendEmailFragment())
                    .addToBackStack(null)
                    .commit();

        } else {
            //if fragment hasn't been added
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .add(R.id.activity_main, new SendEmailFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    // Sets up billing, fills the shop with SKU details and consumes owned purchases
    public void queryPlayStoreForPurchases() {

        // Setup is asynchronous; every later step checks iabHelper again because the activity may
        // be destroyed in between.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (iabHelper != null) {
                    if (result.isFailure()) {
                        showErrorToast();
                    } else {
                        // The order of these SKUs sets the order of products passed to the shop
                        // list.
                        final ArrayList<String> skus = new ArrayList<String>();
                        skus.add("com.privirel.mlvch.pic5");
                        skus.add("com.privirel.mlvch.pic25");
                        skus.add("com.privirel.mlvch.pic100");
                        skus.add("com.privirel.mlvch.pic200");

                        try {
                            // Requests SKU details as well as owned purchases for the listed SKUs.
                            iabHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {

                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    if (iabHelper != null) {
                                        if (result.isFailure()) {
                                            showErrorToast();
                                        } else {
                                            if (inv != null) {
                                                final ArrayList<MlvchProduct> products = new ArrayList<>();
                                                for (String sku : skus
                                                        ) {
                                                    // A SKU with no details is skipped entirely, so even
                                                    // an owned purchase of it is not consumed here.
                                                    if (inv.hasDetails(sku)) {
                                                        products.add(new MlvchProduct(sku, (inv.getSkuDetails(sku)).getPrice(),
                                                                (inv.getSkuDetails(sku)).getPriceCurrencyCode()));
                                                        if (inv.hasPurchase(sku)) {
                                                            // Purchases still owned at startup are consumed and
                                                            // credited, so a crediting that did not finish
                                                            // earlier is retried.
                                                            consumePurchase(inv.getPurchase(sku));
                                                        }
                                                    }
                                                }
                                                // Called whether or not the shop fragment is added
                                                // yet.
                                                if (fragmentShop != null) {
                                                    fragmentShop.adapterUpdate(products);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            Logger.d("Purch error " + e.toString());
                            showErrorAlert();
                        }

                    }
                }
            }
        });
    }

    /**
     * Looks up the current paid count, adds the units derived from the SKU and hands the total to
     * consumeProduct. For example, if getCount gives 25 and the stored paid is 3, consumeProduct
     * receives 28.
     */
    private void findUserPaidWorksCount(final Purchase purchase) {
        String sku = purchase.getSku();
        MlvchProduct product = new MlvchProduct(sku, "", "");
        final int productCount = product.getCount();
        // With no userId nothing happens and the purchase stays unconsumed.
        if (userId != null) {
            database.getReference().child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        final FreeJobsModel freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                        if (freeJobsModel != null) {
                            // The new total is computed before consuming but written only once the
                            // consume succeeds.
                            consumeProduct(purchase, userId, freeJobsModel.paid + productCount);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Logger.d("findUserPaidWorksCount Error,  not found user data");
                }
            });

        }
    }

    private void consumeProduct(final Purchase purchaseToConsume, final String userId, final int count) {

        // Skipped entirely if billing was disposed.
        if (iabHelper != null) {

            try {
                iabHelper.consumeAsync(purchaseToConsume,
                        new IabHelper.OnConsumeFinishedListener() {

                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                // Only a successful consume credits the user; a failed one leaves
                                // paid unchanged and the purchase still owned.
                                if (result.isSuccess()) {
                                    saveNewPurchaseToFirebase(userId, count);
                                    try {
                                        JSONObject props = new JSONObject();
                                        props.put("user_id", userId);
                                        props.put("token", purchase.getToken());
                                        props.put("orderId", purchase.getOrderId());
                                        props.put("sku", purchase.getSku());

                                    } catch (JSONException e) {
                                        Logger.e("Unable to add properties to JSONObject", e);
                                    }

                                } else {
                                    Logger.e("Can not cousume purchase ");
                                    try {
                                        JSONObject props = new JSONObject();
                                        props.put("user_id", userId);
                                        props.put("token", purchase.getToken());
                                        props.put("orderId", purchase.getOrderId());
                                        props.put("sku", purchase.getSku());

                                    } catch (JSONException e) {
                                        Logger.e("Unable to add properties to JSONObject", e);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                Crashlytics.logException(e);
                Logger.d("Purch error " + e.toString());
                showErrorAlert();
            }

        }

    }

    /**
     * Writes the absolute total into paid rather than adding to it, so the caller must pass the
     * already-summed value.
     */
    private void saveNewPurchaseToFirebase(final String userId, final int count) {
        if (database != null) {
            database.getReference().child("users").child(userId).child("paid").setValue(count).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("user_id", userId);
                        props.put("count", count);

                    } catch (JSONException e) {
                        Logger.e("Unable to add properties to JSONObject", e);
                    }

                }
            });
        }

    }


    @Override
    public void consumePurchase(Purchase purchase) {
        // Called by the shop fragment; goes through the same crediting path as a fresh purchase.
        findUserPaidWorksCount(purchase);
    }


    @Override
    public void onItemClick(String id) {
        if (iabHelper != null) {
            // An empty developer payload is sent with every purchase.
            String payload = "";
            try {
                // RC_REQUEST lets the helper recognise this flow's result in onActivityResult.
                iabHelper.launchPurchaseFlow(this, id, RC_REQUEST,
                        mOnIabPurchaseListener, payload);
            } catch (Exception e) {
                showErrorAlert();
                Logger.d("Purch error " + e.toString());
                Crashlytics.logException(e);
            }


        }
    }

    private void showErrorToast() {
        Toast.makeText(this, "Google Play purchases error, please relaunch", Toast.LENGTH_SHORT).show();
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mOnIabPurchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase newPurchase) {
            Logger.d("Purchase finished: " + result + ", purchase: " + newPurchase);

            if (result.isFailure()) {
                Logger.d(" Error purchasing: " + result.getMessage());

            } else {
                try {
                    JSONObject props = new JSONObject();
                    props.put("user_id", userId);
                    props.put("token", newPurchase.getToken());
                    props.put("orderId", newPurchase.getOrderId());
                    props.put("sku", newPurchase.getSku());

                } catch (JSONException e) {
                    Logger.e("Unable to add properties to JSONObject", e);
                }
                findUserPaidWorksCount(newPurchase);

            }

        }
    };


    /**
     * Each recognised code adds a fixed number of works to paid once per user, recorded by a
     * marker field that must be null for the code to apply.
     */
    @Override
    public void sendPromo(final String promo) {
        if (database != null) {
            database.getReference().child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        final FreeJobsModel freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                        if (freeJobsModel != null) {
                            // An unrecognised code matches no case and shows no toast.
                            switch (promo) {
                                case "5_free_plz_qw": {
                                    if (freeJobsModel.promo5 == null) {
                                        Map<String, Object> taskMap = new HashMap<String, Object>();
                                        taskMap.put("promo5", "promo");
                                        int newCount = freeJobsModel.paid + 5;
                                        taskMap.put("paid", newCount);

                                        // The marker and the new paid total go in one
                                        // updateChildren call, so both are written together.
                                        database.getReference().child("users").child(userId).updateChildren(taskMap);
                                        showSuccessPromoToast("5");
                                    } else {
                                        showErrorPromoToast();
                                    }

                                    break;
                                }
                                case "25_free_plz_df": {
                                    if (freeJobsModel.promo25 == null) {
                                        Map<String, Object> taskMap = new HashMap<String, Object>();
                                        taskMap.put("promo25", "promo");
                                        int newCount = freeJobsModel.paid + 25;
                                        taskMap.put("paid", newCount);

                                        database.getReference().child("users").child(userId).updateChildren(taskMap);
                                        showSuccessPromoToast("25");
                                    } else {
                                        showErrorPromoToast();
                                    }
                                    break;

                                }
                                case "50_free_plz_fd": {
                                    if (freeJobsModel.promo50 == null) {
                                        Map<String, Object> taskMap = new HashMap<String, Object>();
                                        taskMap.put("promo50", "promo");
                                        int newCount = freeJobsModel.paid + 50;
                                        taskMap.put("paid", newCount);
                                        database.getReference().child("users").child(userId).updateChildren(taskMap);
                                        showSuccessPromoToast("50");
                                    } else {
                                        showErrorPromoToast();
                                    }
                                    break;

                                }
                            }


                        }

                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }
    }

    public void showSuccessPromoToast(String promoN) {
        Toast.makeText(this, "You've just used promo code for " + promoN + " paid works", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the code's marker field is already set.
     */
    public void showErrorPromoToast() {
        Toast.makeText(this, "You have already used your promo code", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void startSendActivity(String type) {
        // The chosen style travels as an extra; the result comes back with REQUEST_CODE.
        Intent intent = new Intent(this, SendActivity.class);
        intent.putExtra("mlvch.extra.style", type);
        startActivityForResult(intent, REQUEST_CODE);

    }

    /**
     * Modal dialog used when a billing call throws.
     */
    private void showErrorAlert() {
        new MaterialDialog.Builder(this)
                .title("Error")
                .content("Google Play error")
                .positiveText("Ok")
                .build().show();
    }


}
