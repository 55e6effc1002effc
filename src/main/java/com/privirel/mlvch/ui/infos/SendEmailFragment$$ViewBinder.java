/*
 * ButterKnife view binder for SendEmailFragment. bind looks up the email field and send button in
 * the source, wires a debounced click to onBtnClick, and loads the blue and grey button drawables
 * from the source's resources and theme. The returned unbinder keeps the button so its listener
 * can be cleared; calling unbind a second time throws.
 */
package com.privirel.mlvch.ui.infos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class SendEmailFragment$$ViewBinder<T extends SendEmailFragment> implements ViewBinder<T> {
  /**
   * The target fields are package-visible, so this binder must stay in the fragment's package.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.send_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.send_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'btnSend' and method 'onBtnClick'");
    target.btnSend = finder.castView(view, R.id.send_btn, "field 'btnSend'");
    // The button is kept so unbind can remove its click listener later.
    unbinder.sendBtnView = view;
    // DebouncingOnClickListener drops taps that come in right after one already being handled, so
    // one quick double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(finder.<Button>castParam(p0, "doClick", 0, "onBtnClick", 0));
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Drawables are resolved against the current theme so themed attributes inside them apply.
    target.blue = Utils.getDrawable(res, theme, R.drawable.btn_blue);
    target.grey = Utils.getDrawable(res, theme, R.drawable.btn_grey);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; target becomes null after the first unbind, and that null is
   * the already-unbound marker.
   */
  protected static class InnerUnbinder<T extends SendEmailFragment> implements Unbinder {
    private T target;

    View sendBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views and the click listener are cleared; the drawable fields are left as they are.
     */
    protected void unbind(T target) {
      target.editText = null;
      sendBtnView.setOnClickListener(null);
      target.btnSend = null;
    }
  }
}
