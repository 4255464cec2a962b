/*
 * Handles a click for one of two targets picked by the type code. Type 0 treats the target as a
 * SearchActivity and performs its back press; any other value treats it as a BottomSheetDialog and
 * dismisses it. Both actions run between the shared ClickTracker's attach and detach calls. A
 * target of the wrong class fails with ClassCastException.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import tracking.ClickTracker;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object because its class depends on type.
     */
    public final Object target;

    public ClickDispatchListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        ClickTracker clickTracker;
        switch (this.type) {
            case 0: {
                SearchActivity searchActivity = (SearchActivity) obj;
                searchActivity.getClass();
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(view);
                searchActivity.onBackPressed();
                clickTracker.detachOnClick(view);
                return;
            }
            default: {
                clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.attachOnClick(view);
                ((com.google.android.material.bottomsheet.BottomSheetDialog) obj).dismiss();
                clickTracker.detachOnClick(view);
                return;
            }
        }
    }
}
