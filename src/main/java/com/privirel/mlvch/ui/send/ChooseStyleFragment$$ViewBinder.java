/*
 * Connects the two style buttons of a ChooseStyleFragment view to its click handlers and returns
 * an unbinder that removes them again. bind looks up each button in the source view, stores it in
 * the unbinder, and attaches a listener that calls the fragment's matching method. unbind detaches
 * both listeners and can run only once.
 */
package com.privirel.mlvch.ui.send;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class ChooseStyleFragment$$ViewBinder<T extends com.privirel.mlvch.ui.send.ChooseStyleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source view, so the layout must
    // contain both buttons; the string names the target in that error.
    view = finder.findRequiredView(source, R.id.btn_light, "method 'onLightClick'");
    unbinder.lightButton = view;
    // The debouncing listener makes taps that arrive together call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_blue, "method 'onBlueClick'");
    unbinder.blueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlueClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privirel.mlvch.ui.send.ChooseStyleFragment> implements Unbinder {
    private T target;

    View lightButton;

    View blueButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target marks the bindings as released, so a second unbind throws instead of
      // running again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      lightButton.setOnClickListener(null);
      blueButton.setOnClickListener(null);
    }
  }
}
