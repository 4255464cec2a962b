/*
 * Runs one of four unrelated tasks chosen by type, casting target to the class that task needs, so
 * a mismatched pair throws ClassCastException. Type 0 calls an AIGCMainFragment, 1 broadcasts the
 * app's in/out status, 2 schedules work on a showing coupon dialog, and any other value reloads an
 * InstalledAppManager's cached app list.
 */
package com.brilatia.aegon.pages;

import android.content.Intent;
import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.tencent.qqlive.module.videoreport.appstatus.AppStatusManager;
import com.community.application.CommunityApplicationLike;

import java.util.List;

import app.view.tasks.CouponPopDialog;
import app.booster.task.AppUtils;
import app.booster.task.InstalledAppManager;
import app.tasks.AppTaskRunnable;

public final class DispatchRunnable implements java.lang.Runnable {

    public final Object target;
    public final int type;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((AIGCMainFragment) target).runPostedTask();
                return;
            case 1:
                AppStatusManager statusManager = (AppStatusManager) target;
                Intent intent = new Intent("action_app_in_out");
                intent.putExtra("app_status", statusManager.status);
                Context appContext = CommunityApplicationLike.Companion.getContext();
                // Setting the package limits delivery to receivers in this app; the broadcast is
                // sent only when a context exists.
                intent.setPackage(appContext != null ? appContext.getPackageName() : "");
                intent.putExtra("app_process_id", android.os.Process.myPid());
                if (appContext != null) {
                    appContext.sendBroadcast(intent);
                }
                break;
            case 2:
                final CouponPopDialog popDialog = (CouponPopDialog) target;
                // Posting goes through the root layout, so the task runs later on its UI thread,
                // and only while the dialog is shown with its discount animation visible.
                if ((popDialog.isShowing()) && ((popDialog.discountLottieView != null) && (popDialog.discountLottieView.getVisibility() == View.VISIBLE) && popDialog.isShowing())) {
                    popDialog.getRootLayout().post(new AppTaskRunnable(popDialog, 5));
                }

                break;
            default:
                InstalledAppManager appManager = (InstalledAppManager) target;
                List<AppInfo> appInfos = AppUtils.getCachedAppInfoList(appManager.context);
                // Only the init flag is reset under the manager's lock; the list is stored after
                // the lock is released.
                synchronized (appManager.getInitLock()) {
                    appManager.setInitStarted(false);
                }
                appManager.setAppInfos(appInfos);
        }
    }
}
