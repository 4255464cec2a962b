package com.brilatia.aegon.aigc.pages.works.history;

import com.brilatia.aegon.wallet.view.TipsPopupImagerView;

/**
 * One runnable type serves several call sites (the AppMetrica lambda R8 had merged in as mode 1, with
 * no caller in the app, is dropped). The mode picks the action, and target must be the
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
            // Every mode other than 0 lands here, so target must then be a
            // TipsPopupImagerView.
            default:
                TipsPopupImagerView.dismissPopup((TipsPopupImagerView) target);
        }
    }
}
