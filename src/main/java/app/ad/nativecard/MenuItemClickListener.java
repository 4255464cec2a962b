/*
 * Popup menu listener that captures a list position, an app detail record and a card, and sends
 * them to AppUpdateAdView.handleCloseClick when a menu item is picked.
 */
package app.ad.nativecard;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.card5.BaseAppCard;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final AppUpdateAdView listener;
    public final BaseAppCard menuInfo;

    public MenuItemClickListener(int position, AppDetailInfoProtos.AppDetailInfo appInfo, AppUpdateAdView listener, BaseAppCard menuInfo) {
        this.position = position;
        this.appInfo = appInfo;
        this.listener = listener;
        this.menuInfo = menuInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The MenuItem is never inspected, so every item in the popup leads to the same close
        // handling.
        AppUpdateAdView.handleCloseClick(position, appInfo, listener, menuInfo);
        // Returning true tells PopupMenu that the click was consumed.
        return true;
    }
}
