/*
 * Binds a PaintingFragment to its layout: bind looks up each required view by id through the
 * Finder, casts it and stores it on the fragment, hooks four click views to the fragment's share
 * handlers, and reads string and array resources from the source's context. The four click views
 * are kept on the returned InnerUnbinder rather than on the fragment, so that unbind can later
 * clear their listeners. unbind nulls the view fields and works only once, because a second call
 * throws.
 */
package com.privirel.mlvch.ui.painting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class PaintingFragment$$ViewBinder<T extends PaintingFragment> implements ViewBinder<T> {
  @Override
  @NonNull
  public Unbinder bind(@NonNull final Finder finder, @NonNull final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in the error Finder reports when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.painting_title, "field 'title'");
    target.title = finder.castView(view, R.id.painting_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.painting_text, "field 'text'");
    target.text = finder.castView(view, R.id.painting_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.painting_icon_text, "field 'textTag'");
    target.textTag = finder.castView(view, R.id.painting_icon_text, "field 'textTag'");
    // Views that only carry a click handler are not stored on the fragment; keeping them on the
    // unbinder lets unbind detach the listener.
    view = finder.findRequiredView(source, R.id.ic_instagram, "method 'onInstaClick'");
    unbinder.instaView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast double
    // tap calls onInstaClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_facebook, "method 'onFBClick'");
    unbinder.fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFBClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_twitter, "method 'onTwitterClick'");
    unbinder.twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_share, "method 'onShareClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // Resources are resolved through the same source the views came from, so they follow that
    // context's configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.appPackages = res.getStringArray(R.array.app_packages);
    target.shareNames = res.getStringArray(R.array.share_list);
    target.proxima = res.getString(R.string.font_proxima_nova_bold);
    target.fileSaved = res.getString(R.string.file_saved);
    target.shareText = res.getString(R.string.share__made__with);
    target.errorTitle = res.getString(R.string.alert_first_title);
    target.errorText = res.getString(R.string.alert_error_saving_photo);
    return unbinder;
  }

  /**
   * Hook for subclasses that need an unbinder carrying extra state; bind uses whatever this
   * returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs, plus the click-only views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends PaintingFragment> implements Unbinder {
    private T target;

    View instaView;

    View fbView;

    View twitterView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    @CallSuper
    public final void unbind() {
      // The nulled target marks the bindings as cleared, so a repeated unbind throws instead of
      // touching views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resource fields such as appPackages and shareNames are left in place; only the views and the
     * four click listeners are released.
     */
    protected void unbind(T target) {
      target.imageView = null;
      target.imageLeft = null;
      target.imageRight = null;
      target.title = null;
      target.text = null;
      target.textTag = null;

      instaView.setOnClickListener(null);
      instaView = null;
      fbView.setOnClickListener(null);
      fbView = null;
      twitterView.setOnClickListener(null);
      twitterView = null;
      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
