/*
 * Binds a completed-job row holder: it finds the image view and stores it in the holder, and
 * attaches debounced click listeners so a tap on the image calls onCompletedClick and a tap on the
 * delete view calls onDeleteClick. The returned unbinder keeps both clicked views so unbind can
 * later detach the listeners and clear the holder's image field, and unbind works only once.
 */
package com.privirel.mlvch.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

@SuppressWarnings("unchecked")
public class PicsAdapter$CompletePicHolder$$ViewBinder<T extends com.privirel.mlvch.adapters.PicsAdapter.CompletePicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing, so the inflated row layout must contain both
    // the image and delete ids.
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onCompletedClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    unbinder.imageClickView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletedClick();
      }
    });
    // The delete view is bound only for its click and no holder field keeps it, so the unbinder's
    // reference is the only handle for detaching its listener.
    view = finder.findRequiredView(source, R.id.delete, "method 'onDeleteClick'");
    unbinder.deleteClickView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privirel.mlvch.adapters.PicsAdapter.CompletePicHolder> implements Unbinder {
    private T target;

    View imageClickView;

    View deleteClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      imageClickView.setOnClickListener(null);
      target.image = null;

      deleteClickView.setOnClickListener(null);
    }
  }
}
