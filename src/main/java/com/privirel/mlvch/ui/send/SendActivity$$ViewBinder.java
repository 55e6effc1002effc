/*
 * Wires a SendActivity's views: it assigns the crop view to the activity's cropView field, routes
 * its touches to onTouchCropView, routes clicks on the crop and pick buttons to their handlers,
 * and fills the buttons list. The returned unbinder keeps the bound views so it can detach every
 * listener and null the two activity fields; it works once only.
 */
package com.privirel.mlvch.ui.send;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;
import com.lyft.android.scissors.CropView;

public class SendActivity$$ViewBinder<T extends com.privirel.mlvch.ui.send.SendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.crop_view, "field 'cropView' and method 'onTouchCropView'");
    target.cropView = finder.<CropView>castView(view, R.id.crop_view, "field 'cropView'");
    unbinder.cropViewWidget = view;
    // Plain touch listener, not debounced: every event reaches onTouchCropView, and its return
    // value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchCropView(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.crop_fab, "method 'onCropClicked'");
    unbinder.cropFabButton = view;
    // Click listeners on the two buttons are debounced, so taps that arrive together call the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_fab, "method 'onPickClicked'");
    unbinder.pickFabButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickClicked();
      }
    });
    // crop_fab is looked up a second time for the list, so buttons holds only the crop button; the
    // pick button is never in it.
    target.buttons = Utils.listOf(
        finder.<View>findRequiredView(source, R.id.crop_fab, "field 'buttons'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privirel.mlvch.ui.send.SendActivity> implements Unbinder {
    private T target;

    View cropViewWidget;

    View cropFabButton;

    View pickFabButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target below marks the bindings as released, so a second unbind throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Reverses each step of bind: listeners are removed from the stored views and the two fields
     * bind set on the activity are cleared.
     */
    protected void unbind(T target) {
      cropViewWidget.setOnTouchListener(null);
      target.cropView = null;
      cropFabButton.setOnClickListener(null);
      pickFabButton.setOnClickListener(null);
      target.buttons = null;
    }
  }
}
