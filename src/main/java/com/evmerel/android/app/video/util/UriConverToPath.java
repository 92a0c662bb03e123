/*
 * Converts between MediaStore content URIs and file-system paths. The first method reads the DATA
 * column of the row a URI resolves to. The second method looks up an image row by its absolute
 * path. When no such row exists but the file does, it inserts a new row and returns that row's
 * URI. Both methods are static and share no state.
 */
package com.evmerel.android.app.video.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriConverToPath {
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        String filePath = null;
        // Only the DATA column is requested, so the path comes from whichever row the given URI
        // resolves to.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null,
                null, null);
        // A null cursor gives a null path instead of throwing.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getColumnIndex returns -1 when the column is absent, which leaves the path null.
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading throws.
            cursor.close();
        }
        //返回 文件路径
        return filePath;
    }
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // If several rows share the path, the first one returned is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, a row holding only the path is inserted, and only for a file
            // that exists.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
