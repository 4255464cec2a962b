/*
 * Runnable that works only when its callback is non-null. It updates the upload notification with
 * the packaging-success message, then deletes the target file or directory recursively.
 */
package com.brilatia.aegon.app.assetmanager;

import com.brilatia.aegon.services.UploadFileService;
import com.zendedex.community.R;

import java.io.File;

import app.file.utils.FileSystemUtils;
import upload.TaskCallback;

public final class UploadPackagingRunnable implements Runnable {

    public final AssetHandlers.Callback2 callback;

    public final File targetFile;

    public UploadPackagingRunnable(TaskCallback callback, File targetFile, File sourceFile) {
        this.callback = callback;
        this.targetFile = targetFile;
    }

    @Override
    public final void run() {
        AssetHandlers.Callback2 callback2 = this.callback;

        if (callback2 != null) {
            UploadFileService uploadService = ((TaskCallback) callback2).service;

            // The final flag is true here, while the preparing-upload notice passes false.
            UploadFileService.showUploadNotification(uploadService, ((TaskCallback) callback2).commentInfo,
                    uploadService.context.getString(R.string.packaging_success_ready_upload), true);

            // The deletion sits inside the null check, so with a null callback the target stays on
            // disk.
            FileSystemUtils.deleteRecursive(targetFile);
        }
    }

}
