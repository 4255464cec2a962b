package com.brilatia.aegon.aigc.pages.works.history;

import android.view.View;

import androidx.navigation.f_2;
import androidx.navigation.t_2;

import com.brilatia.aegon.person.activity.PreRegisterDebugActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.AppUtils;
import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.PermissionDialogHelper;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard;

import app.filetools.CleanStats;
import garbage.CleanItemView;
import handler.ErrorHandler;
import scan.QrCodeStrings;
import tracking.ClickTracker;

import java.util.HashMap;

/**
 * One click listener type is shared by several views. The mode picks the handler, and target must
 * be the type cast in that branch or the cast throws ClassCastException.
 */
public final class WorksClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public WorksClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                String str = ClickTracker.TRACE_TAG;
                final ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
                // Each tracked branch calls onClickStart and onClickEnd on the same view. Mode 2
                // does no tracking here.
                tracker.onClickStart(v);
                final AigcHistoryFragment af = (AigcHistoryFragment) target;
                f_2 nbse = AppUtils.findNavController(af).g_3.lastOrNull();
                t_2 dest;
                // Nothing happens when the last entry of g_3 has aigcMainFragment as its
                // destination id. Otherwise, including a null entry or null destination,
                // i(aigcMainFragment, false) runs, and if it returns false the controller goes to
                // ErrorHandler.
                if ((nbse == null || (dest = nbse.c) == null || dest.i != R.id.aigcMainFragment)
                        && !AppUtils.findNavController(af).i(R.id.aigcMainFragment, false)) {
                    ErrorHandler.handle(AppUtils.findNavController(af));
                }
                tracker.onClickEnd(v);
                return;
            case 1:
                int i = PreRegisterDebugActivity.DEFAULT_FLAG;
                String str2 = ClickTracker.TRACE_TAG;
                final ClickTracker tracker2 = ClickTracker.ClickTrackerHolder.instance;
                tracker2.onClickStart(v);
                PreRegisterDebugActivity activity = (PreRegisterDebugActivity) target;
                ClipboardHelper.getInstance(activity).copyText(QrCodeStrings.TEXT);
                ToastUtils.show(R.string.scan_qr_code_copy_success, activity);
                tracker2.onClickEnd(v);
                return;
            case 2:
                UnBindBrawlStarsCard.onSearchClick((UnBindBrawlStarsCard) target, v);
                return;
            default:
                String str3 = ClickTracker.TRACE_TAG;
                final ClickTracker tracker3 = ClickTracker.ClickTrackerHolder.instance;
                tracker3.onClickStart(v);
                // The toast shows only when totalSize is 0 and storage permission is granted.
                // Without permission, the clean page opens even when totalSize is 0.
                if (CleanStats.totalSize == 0 && PermissionDialogHelper.hasStoragePermission()) {
                    ToastUtils.show(R.string.opti_best_status, ((CleanItemView) target).getContext());
                } else {
                    // An empty map passes no extra parameters.
                    AppNavigator.openGarbageClean(((CleanItemView) target).getContext(), new HashMap<>());
                }
                tracker3.onClickEnd(v);
        }
    }
}
