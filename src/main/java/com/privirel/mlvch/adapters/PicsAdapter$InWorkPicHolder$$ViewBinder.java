/*
 * Binds an in-progress job row holder: it finds the two images, the time and count text views and
 * the error button, casts each into the holder's field, and wires a debounced click on the button
 * to onBtnError. It also reads five strings from the row's resources into the holder, which the
 * adapter joins into the waiting or estimated-time label. Unbinding clears the view fields and the
 * button listener once, but leaves the strings in place.
 */
package com.privirel.mlvch.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

@SuppressWarnings("unchecked")
public class PicsAdapter$InWorkPicHolder$$ViewBinder<T extends com.privirel.mlvch.adapters.PicsAdapter.InWorkPicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.job_in_work_time, "field 'text'");
    target.text = finder.castView(view, R.id.job_in_work_time, "field 'text'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'jobCount'");
    target.jobCount = finder.castView(view, R.id.image_count, "field 'jobCount'");
    // This one view serves as both a field and a click target, so it is kept in the unbinder as
    // well as in target.btnError.
    view = finder.findRequiredView(source, R.id.btn_error, "field 'btnError' and method 'onBtnError'");
    target.btnError = finder.castView(view, R.id.btn_error, "field 'btnError'");
    unbinder.btnErrorClickView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnError();
      }
    });
    // The strings are resolved through the context of the bound source, so they follow that
    // context's resources and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.waitingTime = res.getString(R.string.job_waiting_time);
    target.oneMinute = res.getString(R.string.job_minutes_one);
    target.twoMinutes = res.getString(R.string.job_minutes_two);
    target.minutes = res.getString(R.string.job_minutes);
    target.estimated = res.getString(R.string.job_estimate);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privirel.mlvch.adapters.PicsAdapter.InWorkPicHolder> implements Unbinder {
    private T target;

    View btnErrorClickView;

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
     * The five string fields are left as they are; only the view fields and the button listener
     * are cleared.
     */
    protected void unbind(T target) {
      target.imageLeft = null;
      target.imageRight = null;
      target.text = null;
      target.jobCount = null;

      btnErrorClickView.setOnClickListener(null);
      target.btnError = null;
    }
  }
}
