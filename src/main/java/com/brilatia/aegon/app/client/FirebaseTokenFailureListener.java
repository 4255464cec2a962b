/*
 * Failure side of the Firebase token request. When no token can be fetched, the client config
 * update still runs, with an empty string in place of the token.
 */
package com.brilatia.aegon.app.client;

import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.google.android.gms.tasks.OnFailureListener;

public final class FirebaseTokenFailureListener implements OnFailureListener {
    public final ClientConfigManager helper;
    public final ClientConfigManager.ResultCallback callback;

    public FirebaseTokenFailureListener(ClientConfigManager clientConfigManager, RecommendStatusListener recommendStatusListener) {
        this.helper = clientConfigManager;
        this.callback = recommendStatusListener;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The stored callback is cast back to RecommendStatusListener, the type the constructor
        // accepted.
        this.helper.updateClientConfigAsync("", (RecommendStatusListener) this.callback);
    }
}
