/*
 * Image view that crops its picture to fill its bounds, keeping the aspect ratio, for gallery
 * cells.
 */
package com.privirel.mlvch.ui.gallery;

import android.content.Context;
import android.widget.ImageView;

public class GalleryImageView extends ImageView {
    public GalleryImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }


}
