/*
 * Runs one of three deferred tasks, chosen by action, on a target passed in as a plain Object.
 * Action 0 runs the asset check for a MainTabActivity. Action 1 hands an ErrorReporter's result to
 * its callback. Any other action finishes an AppDetailV2Activity.
 */
package com.brilatia.aegon.main.activity;

import com.brilatia.aegon.app.assetmanager.AssetManagerHolder;
import com.brilatia.aegon.signstuff.apk.AppDetailCallback;
import com.brilatia.aegon.signstuff.apk.ErrorReporter;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;

public final class DelayedActionRunnable implements Runnable {

    public final int action;
    public final Object target;

    public DelayedActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        // The target is cast to the type the action expects, so pairing an action with the wrong
        // target throws ClassCastException.
        switch (this.action) {
            case 0:
                MainTabActivity activity = (MainTabActivity) target;
                AssetManagerHolder.checkAssets(activity);
                return;
            case 1:
                ErrorReporter reporter = (ErrorReporter) target;
                AppDetailCallback callback = reporter.callback;
                // If no callback is set, the result is dropped and nothing else happens.
                if (callback != null) {
                    callback.onResult(reporter.result);
                    return;
                }
                return;
            // Every action value other than 0 and 1 lands here, not only 2.
            default:
                ((AppDetailV2Activity) target).finish();
                return;
        }
    }
}
