/*
 * RecyclerView decoration that sets the spacing around each item. With useleftright off, every
 * item gets the same four offsets. With it on, item 0 gets no offsets, and later items alternate
 * the fixed 36-pixel side with the configured right value by position parity, which suits a
 * two-column grid under a leading full-width item.
 */
package com.privirel.mlvch.ui.helpers;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offsets in pixels, copied into outRect as given.
     */
    int top,bottom,left,right;
    boolean useleftright;

    public ItemDecoration(int top, int bottom, int left, int right, boolean useleftright) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.useleftright = useleftright;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (useleftright) {
            // Returns NO_POSITION (-1) while the item is being removed, which the > 0 test treats
            // like item 0.
            int itemPosition = parent.getChildAdapterPosition(view);
            // Position 0 keeps whatever outRect already holds, so that item is laid out without
            // added spacing.
            if (itemPosition > 0) {

                // Example: position 2 gets left = this.right and right = 36; position 3 gets left
                // = 36 and right = this.right.
                if (itemPosition % 2 == 0) {
                    outRect.right = 36;
                    outRect.left = this.right;
                } else {
                    outRect.left = 36;
                    outRect.right = this.right;
                }
                outRect.top = this.top;
                outRect.bottom = this.bottom;
            }
        } else  {
            // In this mode the position is not looked up, so all items get identical spacing.
            outRect.set(this.left, this.top, this.right, this.bottom);
        }
    }

}
