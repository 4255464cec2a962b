/*
 * Bridges asset load events into ApkShareFragment's views. Each of the three callbacks only posts
 * a runnable to the fragment's main-looper handler, so views change on the UI thread whatever
 * thread reports the event. Start shows the spinner through LoadingRunnable, success installs the
 * list through SwitchRunnable2, and failure goes to ErrorViewOrPopupRunnable.
 */
package com.brilatia.aegon.main.mainfragment;

import android.os.Handler;

import com.brilatia.aegon.app.assetmanager.AssetLoadCallback;
import com.brilatia.aegon.app.model.AssetInfo;

import java.util.ArrayList;

public final class AssetManagerCallback implements AssetLoadCallback {
    public final ApkShareFragment fragment;

    public AssetManagerCallback(ApkShareFragment apkShareFragment) {
        this.fragment = apkShareFragment;
    }

    @Override
    public final void onAssetsLoaded(ArrayList<AssetInfo> assetList) {
        Handler handler = fragment.handler;
        SwitchRunnable2 switchRunnable = new SwitchRunnable2(0, this, assetList);
        handler.post(switchRunnable);
    }

    @Override
    public final void onLoadFailed() {
        Handler handler = fragment.handler;
        ErrorViewOrPopupRunnable errorViewRunnable = new ErrorViewOrPopupRunnable(this, 0);
        handler.post(errorViewRunnable);
    }

    @Override
    public final void onStart() {
        Handler handler = fragment.handler;
        LoadingRunnable loadingRunnable = new LoadingRunnable(this, 0);
        handler.post(loadingRunnable);
    }
}
