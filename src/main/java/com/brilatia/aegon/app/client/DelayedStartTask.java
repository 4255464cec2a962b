/*
 * Deferred task that asks Firebase Messaging for the current registration token and starts a
 * client config update with it. The success listener passes the token and the failure listener
 * passes an empty string, so the update runs in both cases with the same listener taken from
 * extra.
 */
package com.brilatia.aegon.app.client;

import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * type 0 starts the client config update from a Firebase token.
 */
public final class DelayedStartTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object extra;

    public DelayedStartTask(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Any type other than 0 does nothing.
        switch (this.type) {
            case 0:
                ClientConfigManager clientConfigManager = (ClientConfigManager) this.target;
                clientConfigManager.getClass();
                // extra must be a RecommendStatusListener, or this cast fails.
                RecommendStatusListener listener = (RecommendStatusListener) ((ClientConfigManager.ResultCallback) this.extra);
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new FirebaseTokenSuccessListener(clientConfigManager, listener))
                        .addOnFailureListener(new FirebaseTokenFailureListener(clientConfigManager, listener));
                break;
        }
    }
}
