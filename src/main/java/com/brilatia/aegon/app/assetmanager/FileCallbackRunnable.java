/*
 * Runnable that hands a source file and a target file to the upload callback's onResult, and does
 * nothing when the callback is null.
 */
package com.brilatia.aegon.app.assetmanager;

import java.io.File;

import upload.TaskCallback;

public final class FileCallbackRunnable implements Runnable {

    public final File targetFile;

    public final File sourceFile;

    /**
     * Declared as Callback2 but set only from a TaskCallback constructor argument, so the cast
     * back in run() holds.
     */
    public final AssetHandlers.Callback2 callback;

    public FileCallbackRunnable(TaskCallback callback, File sourceFile, File targetFile) {
        this.callback = callback;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final void run() {
        AssetHandlers.Callback2 callback2 = this.callback;

        if (callback2 != null) {
            ((TaskCallback) callback2).onResult(this.sourceFile, this.targetFile);
        }
    }

}
