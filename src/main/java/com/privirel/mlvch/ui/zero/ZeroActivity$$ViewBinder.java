/*
 * Binds a ZeroActivity to its layout: it finds the zero_image view, sends its clicks to
 * onZeroClick, and copies three string resources into the activity's fields. The returned unbinder
 * keeps that view so that unbinding can remove the click listener, and a second unbind throws.
 */
package com.privirel.mlvch.ui.zero;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

@SuppressWarnings("ALL")
public class ZeroActivity$$ViewBinder<T extends ZeroActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the layout lacks zero_image; the description string is only
        // used in that error.
        view = finder.findRequiredView(source, R.id.zero_image, "method 'onZeroClick'");
        unbinder.zeroImage = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap calls onZeroClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onZeroClick(p0);
            }
        });
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.alertLoading = res.getString(R.string.alert_loading);
        target.authTitle = res.getString(R.string.alert_first_title);
        target.authText = res.getString(R.string.alert_first_auth);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ZeroActivity> implements Unbinder {
        private T target;

        View zeroImage;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target after the first unbind makes the operation one-shot: any later call
            // fails this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            zeroImage.setOnClickListener(null);
        }
    }
}
