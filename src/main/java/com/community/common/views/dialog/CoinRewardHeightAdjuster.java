/*
 * Caps a coin reward dialog's popup view at a given height and shrinks the dialog's recycler view
 * by the excess, so the list fits inside the capped popup. Each run logs the current popup height.
 * Nothing is resized when the popup is at or below the cap.
 */
package com.community.common.views.dialog;

import android.view.ViewGroup;

public final class CoinRewardHeightAdjuster implements Runnable {
    public final LaunchCoinAfterLoginDialog dialogHolder;
    public final int maxHeight;

    public CoinRewardHeightAdjuster(LaunchCoinAfterLoginDialog launchCoinAfterLoginDialog, int maxHeight) {
        this.dialogHolder = launchCoinAfterLoginDialog;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void run() {
        LaunchCoinAfterLoginDialog launchCoinAfterLoginDialog = this.dialogHolder;
        com.google.android.gms.measurement.internal.z0_2.b("CmtyLoginSuccessAfterCoinDialog", "current height = " + launchCoinAfterLoginDialog.getPopView().getHeight());
        int height = launchCoinAfterLoginDialog.getPopView().getHeight();
        // Heights come from the last layout pass. Before the popup is laid out its height reads 0,
        // so nothing is changed.
        if (height > maxHeight) {
            ViewGroup.LayoutParams layoutParams = launchCoinAfterLoginDialog.getPopView().getLayoutParams();
            layoutParams.height = maxHeight;
            launchCoinAfterLoginDialog.getPopView().setLayoutParams(layoutParams);
            // The popup still reports its old height here, because setLayoutParams only requests a
            // new layout, so this difference is the excess. For example, a 900 popup capped at 700
            // gives 200, and a 600 recycler view becomes 400.
            int changeHeight = launchCoinAfterLoginDialog.getPopView().getHeight() - maxHeight;
            int originRvHeight = launchCoinAfterLoginDialog.getRecyclerView().getHeight();
            int newRvHeight = originRvHeight - changeHeight;
            StringBuilder sb = new StringBuilder("changeHeight = " + changeHeight + " , originRvHeight = " + originRvHeight + " ,newHeight = ");
            sb.append(newRvHeight);
            com.google.android.gms.measurement.internal.z0_2.b("CmtyLoginSuccessAfterCoinDialog", sb.toString());
            ViewGroup.LayoutParams rvLayoutParams = launchCoinAfterLoginDialog.getRecyclerView().getLayoutParams();
            rvLayoutParams.height = newRvHeight;
            launchCoinAfterLoginDialog.getRecyclerView().setLayoutParams(rvLayoutParams);
        }
    }
}
