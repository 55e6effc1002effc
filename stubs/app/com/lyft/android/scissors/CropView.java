// Replacement for scissors' CropView (not served): an ImageView that picks an image through
// ACTION_GET_CONTENT, loads it, and crops the part its viewport shows (the centre of the image, at
// the view's aspect ratio) into a JPEG file.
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
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class CropView extends ImageView {

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Extensions extensions() {
        return new Extensions();
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The part of the image the viewport shows: its centre, at the view's aspect ratio. */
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
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    public class Extensions {

        public void pickUsing(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }

        public void load(Uri uri) {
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
