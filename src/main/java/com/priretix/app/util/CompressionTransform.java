/*
 * Picasso transformation that caps the width at the display width in pixels, read once at
 * construction, scaling the height in proportion.
 */
package com.priretix.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales an image wider than the screen down to the screen width,
 * keeping its aspect ratio. Smaller images pass through unchanged.
 */
public class CompressionTransform implements Transformation {

    private final int mMaxWidth;

    public CompressionTransform(Context context) {
        mMaxWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() <= mMaxWidth) {
            return source;
        }
        // Multiplying in long avoids int overflow; for example, 2160×3840 on a 1080-wide screen
        // gives a height of 3840 × 1080 / 2160 = 1920. The Math.max on the next line keeps at
        // least 1 pixel for extremely wide strips.
        int height = (int) ((long) source.getHeight() * mMaxWidth / source.getWidth());
        Bitmap result = Bitmap.createScaledBitmap(source, mMaxWidth, Math.max(height, 1), true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "compression";
    }
}
