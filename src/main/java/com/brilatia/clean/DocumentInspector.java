/*
 * Checks whether a document exists, and whether it is a file or a directory, by querying its URI
 * through the app's content resolver. The constructor needs a non-null app and file. queryMetadata
 * fills exists, isFile and isDirectory from the MIME type column, so those fields mean nothing
 * until it has run. Once queryStarted is set, later calls return at once. Any failure while
 * querying or reading the cursor leaves exists false.
 */
package com.brilatia.clean;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DocumentInspector {
    public final Context context;
    public final DocumentFile documentFile;
    public final AtomicBoolean queryStarted = new AtomicBoolean();
    public boolean exists;
    public boolean isFile;
    public boolean isDirectory;

    public DocumentInspector(final Application app, final DocumentFile file) {
        if (app == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (file == null) {
            throw new IllegalArgumentException("documentFile is null.");
        }
        this.context = app;
        this.documentFile = file;
    }

    /**
     * Reads five columns, but only the row count and the MIME type decide the result. A null
     * cursor makes getCount throw, and the catch below turns that into exists being false.
     */
    public final void queryMetadata() {
        if (this.queryStarted.get()) {
            return;
        }
        // The flag is set before the query runs, so a query that failed is never retried by a
        // later call on this instance.
        this.queryStarted.set(true);
        final ContentResolver resolver = this.context.getContentResolver();
        final Cursor cursor;
        try {
            cursor = resolver.query(this.documentFile.getUri(),
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                            DocumentsContract.Document.COLUMN_MIME_TYPE,
                            DocumentsContract.Document.COLUMN_SIZE,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                            DocumentsContract.Document.COLUMN_LAST_MODIFIED
                    },
                    null, null, null
            );
        } catch (Throwable throwable) {
            Log.getStackTraceString(throwable);
            // When the query fails, isFile and isDirectory keep the values they had, which are
            // false on a fresh instance.
            this.exists = false;
            return;
        }
        try {
            // The document counts as existing when the cursor has at least one row.
            this.exists = cursor.getCount() > 0;
            if (this.exists) {
                String mime = null;
                // Index 1 is COLUMN_MIME_TYPE because of the order of the projection above. A null
                // MIME type leaves mime null.
                if (cursor.moveToFirst() && !cursor.isNull(1)) {
                    mime = cursor.getString(1);
                }
                // Examples: MIME_TYPE_DIR gives isDirectory true and isFile false; "image/png"
                // gives isFile true; a null or empty MIME type leaves both false.
                this.isDirectory = DocumentsContract.Document.MIME_TYPE_DIR.equals(mime);
                this.isFile = !DocumentsContract.Document.MIME_TYPE_DIR.equals(mime) &&
                        !TextUtils.isEmpty(mime);
                // The remaining columns are read but their values are not kept.
                if (cursor.moveToFirst() && !cursor.isNull(2)) {
                    cursor.getLong(2);
                }
                if (cursor.moveToFirst() && !cursor.isNull(3)) {
                    cursor.getString(3);
                }
                if (cursor.moveToFirst() && !cursor.isNull(4)) {
                    cursor.getLong(4);
                }
            }
        } catch (Throwable throwable) {
            Log.getStackTraceString(throwable);
            this.exists = false;
        } finally {
            // Any error thrown while closing the cursor is swallowed, so it cannot replace the
            // result already set.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }
}
