/*
 * Binds a style row holder: it finds the image, stroke image, title and description text views in
 * the row and stores them in the holder's fields, with no click handling. The returned unbinder
 * nulls those four fields when unbind is called, and a second unbind throws because the target
 * reference is cleared after the first.
 */
package com.privirel.mlvch.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

@SuppressWarnings("unchecked")
public class StylesAdapter$StyleViewHolder$$ViewBinder<T extends com.privirel.mlvch.adapters.StylesAdapter.StyleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws when its id is missing, so the inflated item layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.style_rycycler_image, "field 'image'");
    target.image = finder.castView(view, R.id.style_rycycler_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.stroke, "field 'stroke'");
    target.stroke = finder.castView(view, R.id.stroke, "field 'stroke'");
    view = finder.findRequiredView(source, R.id.style_text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.style_text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.style_text, "field 'textBottom'");
    target.textBottom = finder.castView(view, R.id.style_text, "field 'textBottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privirel.mlvch.adapters.StylesAdapter.StyleViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only view fields are cleared here, since this binder attaches no listeners.
     */
    protected void unbind(T target) {
      target.image = null;
      target.stroke = null;
      target.textTitle = null;
      target.textBottom = null;
    }
  }
}
