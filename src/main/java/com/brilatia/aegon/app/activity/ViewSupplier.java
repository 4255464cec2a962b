package com.brilatia.aegon.app.activity;

import android.widget.TextView;

import com.brilatia.aegon.oneopti.pages.OptiResultPage;
import com.brilatia.aegon.services.notify.DownloadNotificationManager;
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner;
import com.brilatia.clean.activity.PictureCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyCountDownTaskView;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.MalwareDialogView;
import com.community.common.views.emaillogin.CmtyEmailLoginView;
import com.community.notice.PointsNoticeActivity;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.app.NotificationManagerCompat;

/**
 * Type picks both the target class and the returned value. The target must match its case or the
 * cast fails. (The top-up card's scroll-restore kind that R8 had merged in has no caller in the app
 * and is dropped.)
 */
public final class ViewSupplier implements Function0 {
    public final int type;
    public final Object target;

    public ViewSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object target1 = this.target;
        switch (type) {
            case 0:
                return OperationToolsActivity.initLazyValue((OperationToolsActivity) target1);
            case 1:
                return NotificationManagerCompat.from(((DownloadNotificationManager) target1).context);
            case 2:
                return (AppBarLayout) ((PictureCleanActivity) target1).findViewById(R.id.app_bar_layout);
            case 4:
                // Cases 4, 5 and 7 return plain Views. Cases 2, 8 and 9 cast to their widget
                // types.
                return ((CmtyCountDownTaskView) target1).findViewById(
                        R.id.count_down_round_bg);
            case 5:
                return ((CmtyUserMyPointsInfoView) target1).findViewById(
                        R.id.me_my_coupon_countdown_hms);
            case 6:
                return (CmtyEmailLoginView) ((CmtyEmailLoginDialog) target1).findViewById(R.id.login);
            case 7:
                return ((MalwareDialogView) target1).findViewById(R.id.unsafe_part);
            case 8:
                return (TextView) ((PointsNoticeActivity) target1).findViewById(R.id.tv_notice_points_msg);
            case 9:
                return (TextView) ((OptiResultPage) target1).findViewById(R.id.discover_apps_tip);
            default:
                return ((AppDetailTopVideoBanner) target1).getViewPager();
        }
    }
}
