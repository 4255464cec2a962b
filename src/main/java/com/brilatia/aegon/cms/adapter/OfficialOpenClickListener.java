/*
 * Click listener for an app's official-open entry. When the app info has an officialOpenConfig, it
 * logs a screen event with the app's package name and then opens that config through AppNavigator.
 * Everything runs between the click tracker's before and after calls.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import logging.Logger2;
import tracking.ClickTracker;

public final class OfficialOpenClickListener implements View.OnClickListener {

    public final MultipleItemCMSAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public OfficialOpenClickListener(MultipleItemCMSAdapter adapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        String value = "";
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // Without an officialOpenConfig, a click does nothing beyond the tracker calls.
        if (appDetailInfo.officialOpenConfig != null) {
            String screenClass = adapter.context.getString(R.string.prv_screen_cms_browser_class);
            String eventAction = adapter.context.getString(R.string.prv_screen_app_detail_position_verified);
            LogEventKeys.logEvent(screenClass, value, eventAction, appDetailInfo.packageName + value);
            AppNavigator.openOpenConfig(adapter.context, appDetailInfo.officialOpenConfig);
        }
        tracker.afterClick(view);
    }
}
