/*
 * Reports the result of a template preload to the shared load state reached through
 * task.owner.owner. onCleanup asks that state whether its units are ready and signals success or,
 * if not, a failure with code 880008; onError passes the given error on as a failure. Every path
 * first drops queued messages with what 5 when a handler exists. The loaded and failed flags are
 * set before each notification, so a repeated outcome is not reported again while the flag stays
 * set.
 */
package com.belrenor.webview2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.belrenor.error.AdError2;
import com.belrenor.error.ErrorNotifier;
import com.belrenor.rewardedvideo.AdLoadController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PreloadCallback implements CleanupListener {

    public final ReadyCheckTask task;

    public PreloadCallback(ReadyCheckTask readyCheckTask) {
        this.task = readyCheckTask;
    }

    @Override
    public final void onCleanup() {
        // Readiness is judged over the holder's units with this callback's preload flag and type;
        // the last argument is always false here.
        if (this.task.owner.owner.isReady(this.task.owner.owner.units, this.task.owner.isPreload, this.task.owner.type, false)) {
            String str = this.task.owner.owner.unitId;
            if (this.task.owner.owner.handler != null) {
                this.task.owner.owner.handler.removeMessages(5);
            }
            if (this.task.owner.owner.loadController != null && !this.task.owner.owner.loaded) {
                // Set before notifying, so a second cleanup for the same holder skips the success
                // call.
                this.task.owner.owner.loaded = true;
                TextUtils.isEmpty(this.task.owner.owner.unitId);
                AdLoadController loadController = this.task.owner.owner.loadController;
                CopyOnWriteArrayList copyOnWriteArrayList = this.task.owner.owner.units;
                loadController.notifyVideoLoadSuccess();
            }
            return;
        }
        List list = this.task.owner.owner.campaigns;
        if (this.task.owner.owner.handler != null) {
            this.task.owner.owner.handler.removeMessages(5);
        }
        if (this.task.owner.owner.loadController != null && !this.task.owner.owner.failed) {
            // The same failed flag is used by onError, ResourceFailTask and
            // TemplateDownloadCallback, so only the first of them reports.
            this.task.owner.owner.failed = true;
            SparseArray messages = ErrorNotifier.messages;
            AdError2 error = new AdError2(880008, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
            AdLoadController loadController2 = this.task.owner.owner.loadController;
            List list2 = this.task.owner.owner.campaigns;
            loadController2.notifyLoadFail(error);
        }
    }

    @Override
    public final void onError(AdError2 adError2) {
        List list = this.task.owner.owner.campaigns;
        if (this.task.owner.owner.handler != null) {
            this.task.owner.owner.handler.removeMessages(5);
        }
        if (this.task.owner.owner.loadController != null && !this.task.owner.owner.failed) {
            this.task.owner.owner.failed = true;
            AdLoadController loadController = this.task.owner.owner.loadController;
            List list2 = this.task.owner.owner.campaigns;
            loadController.notifyLoadFail(adError2);
        }
    }
}
