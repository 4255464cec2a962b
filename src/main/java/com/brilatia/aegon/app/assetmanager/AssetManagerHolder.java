package com.brilatia.aegon.app.assetmanager;

import android.app.Activity;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

/**
 * The main screens' check of the asset installer's state, run once a little after they start
 * (MainTabActivity and CommunityMainActivity post it delayed).
 */
public final class AssetManagerHolder {

    private static final String TAG = "AssetManagerHolder";

    private AssetManagerHolder() {
    }

    /**
     * Abandons this app's install sessions that an earlier run left open: sessions that were
     * created for split APKs but never committed (the app was stopped while copying them), whose
     * staged files would otherwise hold storage. Skipped while an install is under way here.
     */
    public static void checkAssets(Activity activity) {
        if (activity == null || activity.isFinishing() || AssetFileManager.running) {
            return;
        }
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        for (PackageInstaller.SessionInfo info : installer.getMySessions()) {
            boolean committed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isCommitted();
            if (info.isActive() || committed) {
                continue;
            }
            try {
                installer.abandonSession(info.getSessionId());
            } catch (SecurityException e) {
                Log.w(TAG, "abandon session " + info.getSessionId() + ": " + e.getMessage());
            }
        }
    }
}
