/*
 * Background-state callback that logs an info line and reports RESTART_TRUN_FOREGROUND through
 * AIGCQueryPopupManager on each state change.
 */
package com.brilatia.aegon.aigc;

import app.crash.BackgroundCallback;
import logging.Logger2;

public final class ForegroundListener implements BackgroundCallback {
    @Override // app.crash.BackgroundCallback
    public final void onStateChanged() {
        Logger2 logger2 = AIGCQueryPopupManager.logger;
        logger2.info("回到前台, ");
        AIGCQueryPopupManager.report(AIGCQueryPopupManager.Event.RESTART_TRUN_FOREGROUND);
    }
}
