package com.brilatia.clean;

import android.app.Application;
import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

/**
 * A file under a granted document tree (Android/data on Android 11+), seen through its
 * DocumentFile. exists, isFile and isDirectory are read from the provider by load(), so they hold
 * what the last load saw.
 */
public final class SafFile {
    public final Context context;
    public final DocumentFile document;
    public boolean exists;
    public boolean isFile;
    public boolean isDirectory;

    public SafFile(Application context, DocumentFile document) {
        this.context = context;
        this.document = document;
    }

    /** Reads the document's state again; a provider failure counts as a missing document. */
    public final void load() {
        try {
            exists = document.exists();
            isFile = exists && document.isFile();
            isDirectory = exists && document.isDirectory();
        } catch (Throwable e) {
            exists = false;
            isFile = false;
            isDirectory = false;
        }
    }
}
