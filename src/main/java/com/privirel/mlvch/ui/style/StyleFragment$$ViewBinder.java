/*
 * Binds StyleFragment's annotated fields to its inflated layout. bind looks up four required views
 * by id and casts each to its field type, and routes the button's clicks to target.onClick through
 * a debouncing listener. It also loads the two button drawables and the alert string array from
 * the context's resources and theme. It returns an InnerUnbinder that keeps the button view so
 * unbind can detach the listener later; unbind is valid once per bind.
 */
package com.privirel.mlvch.ui.style;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class StyleFragment$$ViewBinder<T extends StyleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the button view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the bound
    // views, so every id used below must exist there.
    view = finder.findRequiredView(source, R.id.style_btn, "field 'button' and method 'onClick'");
    target.button = (Button) finder.castView(view, R.id.style_btn, "field 'button'");
    unbinder.buttonView = view;
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.style_main_image, "field 'mainImage'");
    target.mainImage = (ImageView) finder.castView(view, R.id.style_main_image, "field 'mainImage'");
    view = finder.findRequiredView(source, R.id.style_recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.style_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The drawables are resolved against the context's theme so any theme attributes inside them
    // apply.
    Resources.Theme theme = context.getTheme();
    target.blueBackground = Utils.getDrawable(res, theme, R.drawable.btn_blue);
    target.greyBackground = Utils.getDrawable(res, theme, R.drawable.btn_grey);
    target.alerts = res.getStringArray(R.array.alert_array_choose);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StyleFragment> implements Unbinder {
    private T target;

    View buttonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Sets target to null after clearing, so a second call throws IllegalStateException instead of
     * clearing again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listener and the four view fields only; the drawables and string array stay on
     * the target.
     */
    protected void unbind(T target) {
      buttonView.setOnClickListener(null);
      target.button = null;
      target.mainImage = null;
      target.recyclerView = null;
      target.progressBar = null;
    }
  }
}
