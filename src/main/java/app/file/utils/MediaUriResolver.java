/*
 * Reads the _data column of a content Uri through the ContentResolver and returns the first row's
 * value, or null.
 */
package app.file.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

public final class MediaUriResolver {

    /**
     * selection and selectionArgs are passed straight to query; pass null for both to read the Uri
     * itself. Null is returned for a null or empty cursor or any exception, including a missing
     * column, which is only logged. The cursor is always closed.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String data = null;
        String column = "_data";
        String[] cursorColumns = new String[]{column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, cursorColumns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                data = cursor.getString(columnIndex);
            }
        } catch (Exception exception) {
            Locale locale = Locale.getDefault();
            Log.i("FileUtils", "getDataColumn: _data - [" + exception.getMessage() + "]");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
