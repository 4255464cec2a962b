/*
 * Dialog button handler that deletes the asset's file from disk and shows a toast with the
 * outcome. When the deletion succeeds, it also passes the asset to the bind listener's
 * onAssetDeleted.
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

import java.io.File;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {

    public final AssetFileManager.OnBindListener callback;

    public final AssetInfo asset;

    public final Context context;

    public DeleteFileClickListener(Context context, AssetFileManager.OnBindListener onBindListener, AssetInfo assetInfo) {
        this.asset = assetInfo;
        this.callback = onBindListener;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int messageRes;
        AssetInfo assetInfo = this.asset;

        // File.delete() returns false for a missing path, a non-empty directory or a file that
        // cannot be removed, so each of those cases gets the failure toast and no callback.
        if (new File(assetInfo.filePath).delete()) {
            this.callback.onAssetDeleted(this.asset);
            messageRes = R.string.file_has_been_deleted;
        } else {
            messageRes = R.string.failed_to_delete_file;
        }
        // A toast is shown in both branches; only the message resource differs.
        ToastUtils.showToast(messageRes, this.context);
    }
}
