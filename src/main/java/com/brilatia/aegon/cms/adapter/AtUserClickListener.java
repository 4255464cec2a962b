/*
 * Handles a tap on a user entry in a CMS list. When the first item has event info, values from its
 * eventInfoV2 map are copied into LogEventKeys.eventValue. When the adapter is hosted by
 * AtUserActivity, the tapped user's nickname is returned to the screen that opened it, and that
 * screen is closed. The click tracker's before and after hooks wrap the whole handler.
 */
package com.brilatia.aegon.cms.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.person.activity.AtUserActivity;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;

import app.analytics.AnalyticsLogger;

import tracking.ClickTracker;

import logging.Logger2;

public final class AtUserClickListener implements View.OnClickListener {
    public final MultipleItemCMSAdapter adapter;
    public final CmsResponseProtos.CmsItemList[] lists;
    public final UserInfoProtos.UserInfo userInfo;

    public AtUserClickListener(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] lists, UserInfoProtos.UserInfo userInfo) {
        this.adapter = adapter;
        this.lists = lists;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        Logger2 log = MultipleItemCMSAdapter.LOG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);

        // Only the first element of lists is read, so the array must hold at least one item or
        // lists[0] throws.
        if (!AnalyticsLogger.isEventInfoEmpty(lists[0])) {
            LogEventKeys.eventValue = lists[0].openConfig.eventInfoV2.get("eventPosition");
            LogEventKeys.eventValue = lists[0].openConfig.eventInfoV2.get("currentPage");
        }
        // Under any other host activity, the tap only does the tracking and analytics work.
        if (adapter.activity instanceof AtUserActivity) {
            AtUserActivity fragmentActivity = (AtUserActivity) adapter.activity;
            String nickName = userInfo.nickName;
            Intent intent = new Intent();
            Bundle mbundle = new Bundle();
            mbundle.putString("login_user_nickname", nickName);
            intent.putExtras(mbundle);
            // The opener must check for result code 564 and read the "login_user_nickname" extra
            // to get the name; finish() then hands control back to it.
            fragmentActivity.setResult(564, intent);
            fragmentActivity.finish();
        }
        tracker.afterClick(view);
    }
}
