/*
 * When the mini-game purchase popup is dismissed, releases the "BuyMiniGame" entry in
 * DialogPriorityManager, but only if the popup's blockedToday flag is set. Otherwise dismissal
 * does nothing here.
 */
package app.minigame2;

import android.widget.PopupWindow;

import app.ui.download2.DialogPriorityManager;

public final class BuyMiniGameDismissListener implements PopupWindow.OnDismissListener {
    public final BuyMiniGamePopup popup;

    public BuyMiniGameDismissListener(BuyMiniGamePopup buyMiniGamePopup) {
        this.popup = buyMiniGamePopup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        if (this.popup.blockedToday) {
            DialogPriorityManager.INSTANCE.dismiss("BuyMiniGame");
        }
    }
}
