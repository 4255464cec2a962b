/*
 * Starts asset loading for the APK management fragment. It builds a new AssetFileManager from the
 * fragment's context, attaches an ApkAssetLoadCallback bound to the fragment, then calls load.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;


public final class APKManagementLoadRunnable implements Runnable {
    public final APKManagementFragment fragment;

    public APKManagementLoadRunnable(APKManagementFragment aPKManagementFragment) {
        this.fragment = aPKManagementFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        APKManagementFragment aPKManagementFragment = this.fragment;
        aPKManagementFragment.getClass();
        aPKManagementFragment.assetManager = new AssetFileManager(aPKManagementFragment.getContext());
        // Set before load() so the callback is already in place when loading begins.
        aPKManagementFragment.assetManager.callback = new ApkAssetLoadCallback(aPKManagementFragment);
        aPKManagementFragment.assetManager.load();
    }
}
