package com.brilatia.aegon.aigc.pages.works.history;

import android.view.View;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.AppUtils;
import com.brilatia.aegon.utils.PermissionDialogHelper;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard;

import app.filetools.CleanStats;
import garbage.CleanItemView;
import tracking.ClickTracker;

import java.util.HashMap;

/**
 * One click listener type is shared by several views. The mode picks the handler, and target must
 * be the type cast in that branch or the cast throws ClassCastException. (Mode 1, a pre-register
 * debug screen's copy button that R8 had merged in, has no caller in the app and is dropped: that
 * screen stands nowhere.)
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
                NavBackStackEntry nbse = AppUtils.findNavController(af).getCurrentBackStackEntry();
                NavDestination dest;
                // Nothing happens when the current back stack entry has aigcMainFragment as its
                // destination id. Otherwise, including a null entry or null destination, the stack
                // is popped back to aigcMainFragment, and when it is not on the stack the
                // controller navigates to it.
                if ((nbse == null || (dest = nbse.getDestination()) == null || dest.getId() != R.id.aigcMainFragment)
                        && !AppUtils.findNavController(af).popBackStack(R.id.aigcMainFragment, false)) {
                    AppUtils.findNavController(af).navigate(R.id.aigcMainFragment);
                }
                tracker.onClickEnd(v);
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
                if (CleanStats.getTotalSize() == 0 && PermissionDialogHelper.hasStoragePermission()) {
                    ToastUtils.show(R.string.opti_best_status, ((CleanItemView) target).getContext());
                } else {
                    // An empty map passes no extra parameters.
                    AppNavigator.openGarbageClean(((CleanItemView) target).getContext(), new HashMap<>());
                }
                tracker3.onClickEnd(v);
        }
    }
}
