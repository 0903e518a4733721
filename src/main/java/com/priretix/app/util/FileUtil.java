/*
 * Helpers used when picking or capturing a picture. They check external storage, build a
 * timestamped .jpg path for a new capture, and turn a gallery or file Uri into a filesystem path.
 * getFileAbsolutePath reads file: Uris directly. It resolves media-document Uris by their
 * MediaStore id, and sends other content: Uris to queryData, which reads the DATA column.
 */
package com.priretix.app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * File helpers for picture picking.
 */
public class FileUtil {

    private final Context mContext;

    public FileUtil(Context context) {
        mContext = context;
    }

    /**
     * True when external storage is mounted read/write.
     */
    public boolean checkSDCard() {
        // Only MEDIA_MOUNTED counts; read-only media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new .jpg file under the app's external pictures dir (or Pictures on external storage).
     * The file and its directory are not created here.
     */
    public File takePicFilePath() {
        // getExternalFilesDir is null when external storage is unavailable, which triggers the
        // fallback to the shared Pictures dir.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        }
        // Two calls within the same millisecond return the same name.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file path behind a file: or content: Uri (including a gallery document Uri), or null
     * when it is unknown.
     */
    public String getFileAbsolutePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // Only media-provider document Uris go through the id lookup; other document Uris are
        // queried directly below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A document id looks like "image:123"; the number is the MediaStore row id.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            // Looks up the row whose _ID equals the number after the colon in the images table.
            return queryData(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        return queryData(activity, uri, null, null);
    }

    private String queryData(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // The cursor is null when the provider answers nothing, and it is empty when no row
        // matches; both give null.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
