/*
 * Completion callback that starts an install through AssetFileManager.startInstall once it is
 * invoked. It passes the context, both stored strings and the fixed value "unknown".
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.Context;

import com.brilatia.aegon.utils.OnCompleteCallback;

public final class UnknownSourceCallback implements OnCompleteCallback {

    public final Context context;

    public final String source1;

    public final String source2;

    public UnknownSourceCallback(Context context, String source1, String source2) {
        this.context = context;
        this.source1 = source1;
        this.source2 = source2;
    }

    @Override
    public final void onComplete() {
        // source1 goes in the second position and source2 in the fourth, with "unknown" between
        // them.
        AssetFileManager.startInstall(this.context, this.source1, "unknown", this.source2);
    }

}
