/*
 * ButterKnife binder for a feed item holder. It assigns the image and caption views on bind, and
 * the returned unbinder nulls both references once. After that, any further unbind throws.
 */
package com.privirel.mlvch.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class FeedAdapter$GalleryViewHolder$$ViewBinder<T extends FeedAdapter.GalleryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required, so a layout missing either id fails at bind time instead of later
    // with a null view.
    view = finder.findRequiredView(source, R.id.gallery_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.gallery_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.gallery_item_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.gallery_item_text, "field 'textView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FeedAdapter.GalleryViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both view references are dropped, so the holder no longer keeps them reachable.
     */
    protected void unbind(T target) {
      target.imageView = null;
      target.textView = null;
    }
  }
}
