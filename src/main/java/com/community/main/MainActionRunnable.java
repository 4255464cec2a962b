package com.community.main;

import com.brilatia.aegon.app.assetmanager.AssetManagerHolder;

/**
 * Kind 0 checks the asset manager's pending assets for the activity. Any other kind starts the
 * target FirebaseInstallations' registration or refresh.
 */
public final class MainActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MainActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                boolean z = CommunityMainActivity.discoverTabRequested;
                AssetManagerHolder.checkAssets((CommunityMainActivity) obj);
                break;
            }
            // The installations' registration-or-refresh step (started through its public getId()).
            default: ((com.google.firebase.installations.FirebaseInstallations) obj).getId();
        }
    }
}
