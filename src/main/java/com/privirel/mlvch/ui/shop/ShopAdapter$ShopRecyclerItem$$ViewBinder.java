/*
 * Binds a ShopAdapter.ShopRecyclerItem to its item view. bind finds five views by id and assigns
 * them to the holder's fields, attaches debouncing click listeners to the buy button and the info
 * icon, and loads three strings from the item view's resources into the holder. The returned
 * InnerUnbinder keeps the two clickable views so that unbind can detach their listeners and null
 * the holder's view fields; a second unbind throws.
 */
package com.privirel.mlvch.ui.shop;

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

public class ShopAdapter$ShopRecyclerItem$$ViewBinder<T extends ShopAdapter.ShopRecyclerItem> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image_shop, "field 'imageBackground'");
    target.imageBackground = finder.castView(view, R.id.image_shop, "field 'imageBackground'");
    // The buy button is both a field and a click target, so one lookup serves both; its listener
    // calls the no-argument onClick, which works out the position itself.
    view = finder.findRequiredView(source, R.id.shop_btn, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.shop_btn, "field 'btnBuy'");
    unbinder.btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_inform, "field 'inform' and method 'onInfoClick'");
    target.inform = finder.castView(view, R.id.shop_inform, "field 'inform'");
    unbinder.informView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInfoClick(p0);
      }
    });
    // The two count labels are plain fields with no listener, so the unbinder keeps no reference
    // to them.
    target.itemNumber = finder.castView(finder.findRequiredView(source, R.id.shop_item_number, "field 'itemNumber'"), R.id.shop_item_number, "field 'itemNumber'");
    target.itemNumberText = finder.castView(finder.findRequiredView(source, R.id.shop_item_number_text, "field 'itemNumberText'"), R.id.shop_item_number_text, "field 'itemNumberText'");
    // The strings come from the item view's context, so they follow that context's configuration
    // at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.buyFor = res.getString(R.string.buy_for);
    target.pic = res.getString(R.string.shop_pic);
    target.pics = res.getString(R.string.shop_pics);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopAdapter.ShopRecyclerItem> implements Unbinder {
    /** Reference to the view if it should be cleared automatically. */
    View btnView;

    /** Reference to the view if it should be cleared automatically. */
    View informView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five view fields and both listeners; the three string fields keep their values.
     */
    protected void unbind(T target) {
      target.imageBackground = null;

      btnView.setOnClickListener(null);
      target.btnBuy = null;

      informView.setOnClickListener(null);
      target.inform = null;
      target.itemNumber = null;
      target.itemNumberText = null;
    }
  }
}
