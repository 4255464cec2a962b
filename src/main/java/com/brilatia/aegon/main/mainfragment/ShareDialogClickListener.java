package com.brilatia.aegon.main.mainfragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.AssetInfo;

/**
 * Install button of the shared-file dialog: installs the asset file when AssetFileManager.checkSize
 * finds room for the asset's size; otherwise the click does nothing.
 */
public final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final AssetInfo asset;

    public ShareDialogClickListener(FragmentActivity activity, AssetInfo assetInfo) {
        this.context = activity;
        this.asset = assetInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        long size = asset.size;
        boolean passed = AssetFileManager.checkSize(this.context, size);

        if (passed) {
            AssetFileManager.installAsset(this.context, this.asset.filePath, this.asset.type, "ShareFragmentDialogBuild");
        }
    }
}
