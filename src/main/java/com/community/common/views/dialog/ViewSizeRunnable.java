/*
 * Deferred view work chosen by kind. Kind 0 sets a coin item's icon height from its measured width
 * at a 328 to 154 ratio. Any other kind shows the soft keyboard for the currently focused view
 * when the target is an activity.
 */
package com.community.common.views.dialog;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewSizeRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewSizeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LaunchCoinAfterLoginDialog.CoinViewHolder coinViewHolder = (LaunchCoinAfterLoginDialog.CoinViewHolder) this.target;
                int width = coinViewHolder.getIconView().getWidth();
                // A width of 0 means no layout yet, so the height is left alone. Integer math
                // truncates: width 656 gives 308, and width 300 gives 140.
                if (width > 0) {
                    ViewGroup.LayoutParams layoutParams = coinViewHolder.getIconView().getLayoutParams();
                    layoutParams.height = (width * 154) / 328;
                    coinViewHolder.getIconView().setLayoutParams(layoutParams);
                    break;
                }
                break;
            }
            // Targets that are not activities are ignored.
            default: if (this.target instanceof android.app.Activity) com.brilatia.aegon.utils.AttrUtils.showKeyboard((Context) this.target, ((android.app.Activity) this.target).getCurrentFocus(), 0, true);
        }
    }
}
