package com.community.main;

import com.brilatia.aegon.app.assetmanager.AssetManagerHolder;

/**
 * Kind 0 prepares the asset manager for the activity. Any other kind calls b() on the target.
 */
public final class MainActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MainActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                boolean z = CommunityMainActivity.discoverTabRequested;
                AssetManagerHolder.prepare((CommunityMainActivity) obj);
                break;
            }
            default: ((com.google.firebase.installations.a_2) obj).b();
        }
    }
}
