package com.brilatia.aegon.aigc.pages.works.history;

import com.brilatia.aegon.wallet.view.TipsPopupImagerView;

import io.appmetrica.analytics.impl.ab_2;

/**
 * One runnable type serves several call sites. The mode picks the action, and target must be the
 * type cast in that branch or the cast throws.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int mode;
    public DispatchRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((AigcHistoryFragment) target).loadWorks();
                return;
            case 1:
                ab_2.a((ab_2) target);
                return;
            // Every mode other than 0 and 1 lands here, so target must then be a
            // TipsPopupImagerView.
            default:
                TipsPopupImagerView.dismissPopup((TipsPopupImagerView) target);
        }
    }
}
