/*
 * Click listener that captures a list position, an app detail record and a card when it is
 * created, and on each click passes them with the clicked view to AppUpdateAdView.showOptionsMenu.
 */
package app.ad.nativecard;

import android.view.View;

import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.card5.BaseAppCard;

public final class ItemClickListener implements View.OnClickListener {
    public final AppUpdateAdView listener;
    public final int position;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final BaseAppCard menuInfo;

    public ItemClickListener(int position, AppDetailInfoProtos.AppDetailInfo appInfo, AppUpdateAdView listener, BaseAppCard menuInfo) {
        this.listener = listener;
        this.position = position;
        this.appInfo = appInfo;
        this.menuInfo = menuInfo;
    }

    @Override
    public final void onClick(View view) {
        // The fields are final, so the menu always refers to the item captured at construction,
        // even if the row is later rebound.
        AppUpdateAdView.showOptionsMenu(listener, position, appInfo, menuInfo, view);
    }

}
