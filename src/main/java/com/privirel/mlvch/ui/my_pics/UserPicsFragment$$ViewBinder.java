/*
 * Connects UserPicsFragment to its inflated layout and resources. bind looks up the recycler and
 * the count label, wires the shop button to a debounced click handler, and copies the redo string
 * array and every string from the source Context's Resources into the fragment's fields. The
 * returned InnerUnbinder keeps the shop button so that unbind can later remove its click listener
 * and null the two view fields, while the resource strings stay set.
 */
package com.privirel.mlvch.ui.my_pics;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class UserPicsFragment$$ViewBinder<T extends UserPicsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing instead of returning null, and the quoted
    // description names the field in that error. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.recycler_work, "field 'recyclerComplete'");
    target.recyclerComplete = finder.castView(view, R.id.recycler_work, "field 'recyclerComplete'");
    view = finder.findRequiredView(source, R.id.my_pics_count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.my_pics_count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.my_pics_btn_shop, "method 'onShopButtonClick'");
    // Kept on the unbinder because the fragment has no field for this button, and unbind needs it
    // to detach the listener.
    unbinder.shopButtonView = view;
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a burst of
    // taps reaches onShopButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopButtonClick();
      }
    });
    // Resources are taken from the source's Context, so the strings follow its current
    // configuration, such as locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.redoArray = res.getStringArray(R.array.alert_redo);
    target.uhave = res.getString(R.string.u_have);
    target.available = res.getString(R.string.available_today);
    target.pic = res.getString(R.string.pic);
    target.picone = res.getString(R.string.pic_one);
    target.pictwo = res.getString(R.string.pic_two);
    target.paid = res.getString(R.string.paid);
    target.paidone = res.getString(R.string.paid_one);
    target.paidtwo = res.getString(R.string.paid_two);
    target.free = res.getString(R.string.free);
    target.freeone = res.getString(R.string.free_one);
    target.freetwo = res.getString(R.string.free_two);
    target.and = res.getString(R.string.and);
    target.noMorePics = res.getString(R.string.no_more_pics);
    target.deleteTitle = res.getString(R.string.alert_job_delete);
    target.alertDelete = res.getString(R.string.alert_delete);
    target.alertCancel = res.getString(R.string.alert_cancel);
    target.redoTitle = res.getString(R.string.alert_redo_title);
    target.toastWork = res.getString(R.string.toast_delete_work);
    target.toastDeleted = res.getString(R.string.toast_delete_del);
    target.toastDeleteError = res.getString(R.string.toast_delete_error);
    target.toastRedoError = res.getString(R.string.toast_redo_error);
    return unbinder;
  }

  /**
   * An overridable hook, so a subclass binder can supply its own InnerUnbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserPicsFragment> implements Unbinder {
    private T target;

    View shopButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching a
      // stale fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view fields and the click listener are cleared here.
     */
    protected void unbind(T target) {
      target.recyclerComplete = null;
      target.countText = null;
      shopButtonView.setOnClickListener(null);
    }
  }
}
