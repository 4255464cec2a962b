package status;

import app.comment.UserAtClickListener;

import com.tencent.qqlive.module.videoreport.appstatus.AppStatusManager;

/**
 * Tells every listener of an AppStatusManager the app's status, on the thread it is posted to.
 */
public final class StatusNotifyTask implements Runnable {
    public final AppStatusManager manager;
    public final int kind;

    public StatusNotifyTask(AppStatusManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.listeners.forEach(new UserAtClickListener(manager));
    }
}
