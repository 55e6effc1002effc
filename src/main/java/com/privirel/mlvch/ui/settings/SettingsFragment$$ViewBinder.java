/*
 * Connects a SettingsFragment to its inflated layout: bind looks up the image view and seven
 * clickable views by resource id. It stores the image view in the fragment's field and gives each
 * clickable view a debouncing click listener that calls the matching fragment method. Each
 * clickable view is also kept in an InnerUnbinder, which bind returns; calling its unbind later
 * detaches all seven listeners and clears the fragment's field. bind must run once the views
 * exist, and unbind may run only once per bind.
 */
package com.privirel.mlvch.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privirel.mlvch.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  /**
   * source is the root searched for every id; findRequiredView fails when an id is absent, so the
   * layout must hold all eight ids before bind is called.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image_to_send, "field 'imageToSend'");
    // castView turns the found View into the field's declared ImageView type; the description
    // string is only used to word the error when a lookup or cast fails.
    target.imageToSend = finder.castView(view, R.id.image_to_send, "field 'imageToSend'");
    view = finder.findRequiredView(source, R.id.about, "method 'aboutClick'");
    // Keeping the view here lets unbind remove its listener later; the six clickable views below
    // follow the same pattern.
    unbinder.aboutView = view;
    // Each listener closes over target, so the fragment stays reachable from the view until unbind
    // replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information, "method 'informationClick'");
    unbinder.informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.informationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.support, "method 'supportClick'");
    unbinder.supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.supportClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_settings_fb, "method 'onFbClick'");
    unbinder.fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_settings_twitter, "method 'onTwitterClick'");
    unbinder.twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rate_us, "method 'onRateUsClick'");
    unbinder.rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRateUsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_edit, "method 'sendEmail'");
    unbinder.settingsEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendEmail(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subtype, which bind then fills
   * and returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
    /** Reference to the view if it should be cleared automatically. */
    View aboutView;

    /** Reference to the view if it should be cleared automatically. */
    View informationView;

    /** Reference to the view if it should be cleared automatically. */
    View supportView;

    /** Reference to the view if it should be cleared automatically. */
    View twitterView;

    /** Reference to the view if it should be cleared automatically. */
    View fbView;

    /** Reference to the view if it should be cleared automatically. */
    View rateUsView;

    /** Reference to the view if it should be cleared automatically. */
    View settingsEditView;

    /**
     * Set to null by unbind, and that null is also the marker that the bindings are already gone.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the image field and removes all seven click listeners, but leaves this object's own
     * view references set.
     */
    protected void unbind(T target) {
      target.imageToSend = null;

      aboutView.setOnClickListener(null);
      informationView.setOnClickListener(null);
      supportView.setOnClickListener(null);
      fbView.setOnClickListener(null);
      twitterView.setOnClickListener(null);
      rateUsView.setOnClickListener(null);
      settingsEditView.setOnClickListener(null);
    }
  }
}
