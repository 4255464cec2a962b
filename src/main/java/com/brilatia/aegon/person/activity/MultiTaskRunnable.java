/*
 * Runnable whose kind picks the job for its payload. Kind 0 closes the MeInfoActivityV2 upload
 * dialog, and any kind other than 0 or 1 starts the DownloadTask through DownloadManager.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.community.application.CommunityApplicationLike;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.NetworkObserver;

import java.util.ArrayList;

/**
 * kind 0 expects a MeInfoActivityV2, kind 1 a NetworkObserver, and any other value a DownloadTask. Note that
 * the constructor takes payload before kind.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public MultiTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // A payload of the wrong type for its kind throws ClassCastException when the task runs.
        Object obj = payload;
        switch (kind) {
            case 0:
                ((MeInfoActivityV2) obj).dismissUploadDialog();
                return;
            case 1:
                for (NetworkObserver.Listener listener : ((NetworkObserver) obj).getListeners()) {
                    listener.getClass();
                }
                return;
            default:
                // Uses the application context from CommunityApplicationLike rather than an
                // activity, and passes Boolean.TRUE as the third argument.
                DownloadManager.startDownload(CommunityApplicationLike.Companion.getContext(), (DownloadTask) obj, Boolean.TRUE);
                return;
        }
    }
}
