package com.brilatia.aegon.person.adapter;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;

import app.cms.NotifyItemEntity;
import tracking.ClickTracker;

/**
 * The avatar of a message row: opens the sender's user page (guests and users without an id open
 * nothing, see AppNavigator.openUserDetail).
 */
public final class MessageAvatarClickListener implements View.OnClickListener {
    public final MultiMessageAdapter adapter;
    public final NotifyItemEntity item;

    public MessageAvatarClickListener(MultiMessageAdapter adapter, NotifyItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        AppNavigator.openUserDetail(adapter.context, item.notifyInfo.fromUserInfo);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
