/*
 * Connects MainActivity to its layout and resources. It finds five tab icons, stores each in the
 * activity's field and routes its clicks to the matching handler method. It then binds the toolbar
 * title and loads ten drawables through the activity's theme. The returned unbinder keeps the
 * clicked views so their listeners can be detached later, and it refuses to run a second time.
 */
package com.privirel.mlvch.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

/**
 * Binds any MainActivity subtype; every field it assigns must stay non-private in MainActivity so
 * this class can write it directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    MainActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so removing
    // a view from activity_main without changing the binding breaks startup.
    view = finder.findRequiredView(source, R.id.ic_feed_1, "field 'imageFeed' and method 'OnFeedClick'");
    target.imageFeed = finder.<ImageView>castView(view, R.id.ic_feed_1, "field 'imageFeed'");
    unbinder.feedView = view;
    // A debouncing listener, so a quick double tap on a tab reaches the handler once instead of
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFeedClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_shop_1, "field 'imageShop' and method 'onShopClick'");
    target.imageShop = finder.<ImageView>castView(view, R.id.ic_shop_1, "field 'imageShop'");
    unbinder.shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_add_1, "field 'imageAdd' and method 'onAddClick'");
    target.imageAdd = finder.<ImageView>castView(view, R.id.ic_add_1, "field 'imageAdd'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_user_pics_1, "field 'imageUserPics' and method 'onUserPicClick'");
    target.imageUserPics = finder.<ImageView>castView(view, R.id.ic_user_pics_1, "field 'imageUserPics'");
    unbinder.userPicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_settings_1, "field 'imageSettings' and method 'onSettingsClick'");
    target.imageSettings = finder.<ImageView>castView(view, R.id.ic_settings_1, "field 'imageSettings'");
    unbinder.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    // The title has no click handler, so it is not recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.main_toolbar_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.main_toolbar_title, "field 'title'");
    // Drawables are resolved with the source's own theme, so themed attributes inside them follow
    // the activity theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.icFeed = Utils.getDrawable(res, theme, R.drawable.ic_feed);
    target.icFeedPressed = Utils.getDrawable(res, theme, R.drawable.ic_feed_pressed);
    target.icShop = Utils.getDrawable(res, theme, R.drawable.ic_shop);
    target.icShopPressed = Utils.getDrawable(res, theme, R.drawable.ic_shop_pressed);
    target.icAdd = Utils.getDrawable(res, theme, R.drawable.ic_add);
    target.icUserPics = Utils.getDrawable(res, theme, R.drawable.ic_user_pics);
    target.icUserPicsPressed = Utils.getDrawable(res, theme, R.drawable.ic_user_pics_pressed);
    target.icSettings = Utils.getDrawable(res, theme, R.drawable.ic_settings);
    target.icSettingsPressed = Utils.getDrawable(res, theme, R.drawable.ic_settings_pressed);
    // The pressed state for the add tab is taken from the ic_choose drawable, not from a separate
    // pressed version of ic_add.
    target.icAddPressed = Utils.getDrawable(res, theme, R.drawable.ic_choose);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what must be undone when bindings are released: the target activity and the five views
   * that received click listeners.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    /**
     * These view references are kept here only to clear their listeners; the activity fields are
     * nulled separately.
     */
    View feedView;

    View shopView;

    View addView;

    View userPicsView;

    View settingsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only views are released; the drawable fields stay set on the target.
     */
    protected void unbind(T target) {
      feedView.setOnClickListener(null);
      target.imageFeed = null;
      shopView.setOnClickListener(null);
      target.imageShop = null;
      addView.setOnClickListener(null);
      target.imageAdd = null;
      userPicsView.setOnClickListener(null);
      target.imageUserPics = null;
      settingsView.setOnClickListener(null);
      target.imageSettings = null;
      target.title = null;
    }
  }
}
