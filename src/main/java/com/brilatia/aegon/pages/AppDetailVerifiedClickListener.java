/*
 * Handles a click on an app detail page's verified mark: when the app's detail info carries an
 * official open config, it logs the click under the verified-position screen string and opens that
 * config through the fragment's host activity.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

public final class AppDetailVerifiedClickListener implements View.OnClickListener {

    public final AppDetailInfoProtos.AppDetailInfo officialOpenConfig;
    public final AppDetailFFragment fragment;

    public AppDetailVerifiedClickListener(AppDetailFFragment fragment, AppDetailInfoProtos.AppDetailInfo officialOpenConfig) {
        this.fragment = fragment;
        this.officialOpenConfig = officialOpenConfig;
    }

    @Override
    public final void onClick(View view) {

        AppDetailFFragment appDetailFFragment = this.fragment;
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker.instance.trackClickStart(view);

        // With no nested config the click is only traced; nothing is logged or opened.
        if (officialOpenConfig.officialOpenConfig != null) {
            appDetailFFragment.logClickEvent(R.string.prv_screen_app_detail_position_verified);
            AppNavigator.openOpenConfig(appDetailFFragment.hostActivity, officialOpenConfig.officialOpenConfig);
        }

        tracking.ClickTracker.instance.onClickEnd(view);
    }
}
