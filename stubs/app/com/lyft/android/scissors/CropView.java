// Replacement for scissors' CropView (not served): an ImageView that picks an image through
// ACTION_GET_CONTENT, loads it, lets a finger drag it, and crops the part its viewport shows (the
// image filling the view at its aspect ratio, centred until dragged) into a JPEG file.
package com.lyft.android.scissors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class CropView extends ImageView {

    /** How far a finger has dragged the image, in view pixels, and where it last was. */
    private float dragX, dragY, lastX, lastY;

    public CropView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** One finger drags the loaded image; the viewport then shows and crops the part it moved to. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getImageBitmap() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragX += event.getX() - lastX;
            dragY += event.getY() - lastY;
            scrollTo(Math.round(-dragX), Math.round(-dragY));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public Extensions extensions() {
        return new Extensions();
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The part of the image the viewport shows: at the view's aspect ratio, where it was dragged. */
    Bitmap crop() {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (getWidth() > 0 && getHeight() > 0) {
            float ratio = (float) getWidth() / getHeight();
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        float scale = getWidth() > 0 ? (float) width / getWidth() : 0;
        int left = Math.round((bitmap.getWidth() - width) / 2f - dragX * scale);
        int top = Math.round((bitmap.getHeight() - height) / 2f - dragY * scale);
        left = Math.max(0, Math.min(left, bitmap.getWidth() - width));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - height));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public class Extensions {

        public void pickUsing(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }

        public void load(Uri uri) {
            dragX = dragY = 0;
            scrollTo(0, 0);
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                setImageBitmap(null);
            }
        }

        public CropRequest crop() {
            return new CropRequest();
        }
    }

    public class CropRequest {

        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /** Crops and writes the file now; the future gives the outcome. */
        public Future<Void> into(final File file) {
            final Bitmap cropped = CropView.this.crop();
            FutureTask<Void> task = new FutureTask<>(() -> {
                if (cropped == null) {
                    throw new IllegalStateException("No image to crop");
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(format, quality, out);
                }
                return null;
            });
            task.run();
            return task;
        }
    }
}
