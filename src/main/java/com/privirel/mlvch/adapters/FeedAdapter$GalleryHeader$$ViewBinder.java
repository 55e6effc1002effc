/*
 * ButterKnife binder for the feed's header holder. bind looks up the required text view and copies
 * four string resources onto the holder. The returned unbinder later clears only the view
 * reference, and can be used once.
 */
package com.privirel.mlvch.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class FeedAdapter$GalleryHeader$$ViewBinder<T extends FeedAdapter.GalleryHeader> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the inflated layout has no view with this id, and names the field
    // in the message.
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    // Strings are resolved through the source view's context, so they follow its current locale
    // and configuration.
    Resources res = finder.getContext(source).getResources();
    target.start = res.getString(R.string.galery_header_start);
    target.mlvch = res.getString(R.string.galery_header_mlvch);
    target.end = res.getString(R.string.galery_header_end);
    target.proximaSemibold = res.getString(R.string.font_proxima_nova_semibold);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FeedAdapter.GalleryHeader> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails rather than doing nothing, since target is nulled after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The four string fields stay set; only the view is released.
     */
    protected void unbind(T target) {
      target.textView = null;
    }
  }
}
