package com.brilatia.aegon.main.mainfragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.client.ApkShareCallbacks;
import com.brilatia.aegon.app.model.AssetInfo;

/**
 * Confirm handler that passes the asset to AssetFileManager.showDeleteDialog. Results go back to the
 * fragment through an ApkShareCallbacks. The context must be a FragmentActivity, which the
 * constructor enforces.
 */
public final class ShareDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ApkShareFragment fragment;
    public final Context context;
    public final AssetInfo assetInfo;

    public ShareDialogConfirmListener(ApkShareFragment fragment, FragmentActivity context, AssetInfo assetInfo) {
        this.fragment = fragment;
        this.context = context;
        this.assetInfo = assetInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkShareFragment apkShareFragment = fragment;
        apkShareFragment.getClass();
        Context context = this.context;
        FragmentActivity activity = (FragmentActivity) context;
        ApkShareCallbacks subjectEventListener = new ApkShareCallbacks(apkShareFragment, activity);
        AssetFileManager.showDeleteDialog(context, subjectEventListener, assetInfo);
    }
}
