/*
 * Runs one of two main-thread tasks, chosen by action, on a target held as a KeyEvent.Callback.
 * Action 0 shows the continue-download popup for a MainTabActivity. Any other action scrolls a
 * CmtyVipEntryView to its last item.
 */
package com.brilatia.aegon.main.activity;

import android.view.KeyEvent;

import com.brilatia.aegon.popups.download.restart.ContinueDownloadPopManage;
import com.community.common.views.CmtyVipEntryView;

public final class MainTabTaskRunnable implements Runnable {

    public final int action;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold either target.
     */
    public final KeyEvent.Callback target;

    public MainTabTaskRunnable(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override
    public final void run() {
        KeyEvent.Callback callback = this.target;
        switch (this.action) {
            case 0:
                MainTabActivity activity = (MainTabActivity) callback;
                // The popup gets the activity's context and its download restart state.
                ContinueDownloadPopManage.show(activity.context, activity.downloadRestartState);
                return;
            default:
                ((CmtyVipEntryView) callback).scrollToLastItem();
                return;
        }
    }
}
