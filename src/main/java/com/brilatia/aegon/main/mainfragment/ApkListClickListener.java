/*
 * Dialog button handler for one shared asset: it logs the share click through the adapter, then
 * hands the asset, converted by UploadUtils.createFromAsset, to the hosting activity's uploadApk.
 */
package com.brilatia.aegon.main.mainfragment;

import android.content.DialogInterface;

import com.brilatia.aegon.app.activity.ApkListActivity;
import com.brilatia.aegon.app.model.AssetInfo;
import app.upload.UploadUtils;

public final class ApkListClickListener implements DialogInterface.OnClickListener {
    public final ApkShareFragment.ApkShareAdapter adapter;
    public final AssetInfo assetInfo;

    public ApkListClickListener(ApkShareFragment.ApkShareAdapter adapter, AssetInfo assetInfo) {
        this.adapter = adapter;
        this.assetInfo = assetInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkShareFragment.ApkShareAdapter adapter = this.adapter;
        // The fragment's activity must be an ApkListActivity, or this cast throws
        // ClassCastException before anything is logged.
        ApkListActivity activity = (ApkListActivity) adapter.getFragment().getActivity();
        adapter.logShareClick();
        activity.getClass();

        boolean isDirectUpload = false;

        activity.uploadApk(UploadUtils.createFromAsset(assetInfo), isDirectUpload);
    }
}
