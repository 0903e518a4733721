/*
 * Each public async method starts its own thread to decode, scale, rotate or re-encode images off
 * the main thread. The result is then posted through a main-looper Handler to whichever callback
 * is registered at delivery time. getBase64 uses encode, which uses decodeScaled. getFileLimitSize
 * uses decodeScaled and save. rotateBitmapDegree uses readPictureDegree and save. Concurrent calls
 * share the two callback fields, and their results arrive in the order the threads finish.
 */
package com.priretix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image helpers. The work runs on a background thread and the results are delivered on the main
 * thread: Base64 strings through BitMapBase64CallBack, processed file paths (with the caller's
 * request code) through BitMapCallBack. The two callbacks are independent slots.
 */
public class BitmapUtil {

    /** Longest side, in pixels, of an image that is encoded or size-limited. */
    private static final int MAX_SIDE = 800;
    /**
     * JPEG quality (0–100) for Base64 output and for size-limited files; EXIF rotation saves at
     * 100.
     */
    private static final int JPEG_QUALITY = 80;
    /** Files above this size are re-encoded by getFileLimitSize. */
    private static final long LIMIT_SIZE = 300 * 1024;

    private final Context mContext;
    /**
     * Moves every result onto the main thread, so callbacks may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read at delivery, so a callback set after a call has started still receives that call's
     * result; null drops it.
     */
    private BitMapBase64CallBack mBase64CallBack;
    private BitMapCallBack mCallBack;

    public BitmapUtil(Context context) {
        mContext = context;
    }

    public void setCallBack(BitMapBase64CallBack callBack) {
        mBase64CallBack = callBack;
    }

    public void setCallBack(BitMapCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Encodes the image (scaled down, JPEG) as Base64 and delivers it to BitMapBase64CallBack.
     */
    public void getBase64(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An undecodable file yields "" rather than a failure.
                postBase64(encode(path));
            }
        }).start();
    }

    /**
     * Encodes every image like getBase64(String) and delivers one String, the pieces joined with
     * ",".
     */
    public void getBase64(final ArrayList<String> paths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                // An empty list delivers ""; a file that fails yields an empty piece, for example
                // "a,,b".
                for (int i = 0; i < paths.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(encode(paths.get(i)));
                }
                postBase64(sb.toString());
            }
        }).start();
    }

    /**
     * Rotates the image upright according to its EXIF orientation, saving it back to the same
     * file, then calls BitMapCallBack with requestCode and the path.
     */
    public void rotateBitmapDegree(final int requestCode, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If EXIF cannot be read, the IOException skips the rotation, but the path is
                    // still reported below.
                    int degree = readPictureDegree(path);
                    if (degree != 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            // The matrix swaps dimensions for 90 and 270 degrees; for example,
                            // 4000×3000 rotated by 90 becomes 3000×4000.
                            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            // createBitmap may return the same object; recycling it then would
                            // destroy the image about to be saved.
                            if (rotated != bitmap) {
                                bitmap.recycle();
                            }
                            // Overwrites the original file. Bitmap.compress writes no EXIF
                            // orientation, so a repeat call reads 0 and leaves the file alone.
                            save(rotated, new File(path), 100);
                            rotated.recycle();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The path is always reported, whether the image was rotated, unchanged or failed.
                postPath(requestCode, path);
            }
        }).start();
    }

    /**
     * Files above about 300 KB are re-encoded smaller into the cache dir and that path is
     * reported; smaller files are reported unchanged.
     */
    public void getFileLimitSize(final int requestCode, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = path;
                // File.length() is 0 for a missing file, so a missing path is reported back
                // unchanged.
                if (new File(path).length() > LIMIT_SIZE) {
                    Bitmap bitmap = decodeScaled(path, MAX_SIDE);
                    if (bitmap != null) {
                        // Named by the current millisecond in the cache dir.
                        File out = new File(mContext.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
                        try {
                            save(bitmap, out, JPEG_QUALITY);
                            result = out.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bitmap.recycle();
                    }
                }
                postPath(requestCode, result);
            }
        }).start();
    }

    /**
     * Decodes the image subsampled so that it is still at least about width x height.
     */
    public Bitmap getThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample while a further halving still meets both targets. For 4000×3000 with
        // a 500×500 target, 2 and 4 pass, but 8 would give height 375, so it stops at 4 and
        // decodes 1000×750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Base64 (NO_WRAP) of the image scaled down to MAX_SIDE and compressed as JPEG; "" when the
     * file cannot be decoded.
     */
    private String encode(String path) {
        Bitmap bitmap = decodeScaled(path, MAX_SIDE);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes the image so that its longer side is at most maxSide pixels.
     */
    private Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For 4000×3000 with maxSide 800: sample 4 gives 1000×750, because 8 would give 500. The
        // exact scale of 0.8 then gives 800×600. An undecodable file reports -1 bounds, so the
        // loop is skipped and decodeFile returns null.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Images already no larger than maxSide are returned as decoded.
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the input itself; only a distinct original is
            // recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private int readPictureDegree(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        // Only the three plain rotations are mapped; mirrored and missing orientations give 0,
        // meaning no rotation.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Always writes JPEG. The stream is closed even if compress throws, and recycling the bitmap
     * stays with the caller.
     */
    private void save(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    private void postBase64(final String base64) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBase64CallBack != null) {
                    mBase64CallBack.callBack(base64);
                }
            }
        });
    }

    private void postPath(final int requestCode, final String path) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.callBack(requestCode, path);
                }
            }
        });
    }

    /**
     * Receives, on the main thread, one Base64 string or several joined by commas.
     */
    public interface BitMapBase64CallBack {
        void callBack(String base64);
    }

    /**
     * Receives, on the main thread, the caller's request code and the resulting path, which may be
     * the unchanged input.
     */
    public interface BitMapCallBack {
        void callBack(int requestCode, String imagePath);
    }
}
