/*
 * On click, sends a local broadcast carrying the comment-status add action through the
 * application's LocalBroadcastManager, between the click tracker's before and after calls.
 */
package com.brilatia.aegon.cms.adapter;

import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.community.application.CommunityApplicationLike;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.Logger2;
import tracking.ClickTracker;

public final class CommentStatusClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        String refreshAction = CmsCommentStatusEvent.refreshAction;
        Intent intent = new Intent(CmsCommentStatusEvent.addAction);
        // LocalBroadcastManager delivers the intent only to receivers registered inside this app's
        // process, not to other apps.
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getApplication())
                .sendBroadcast(intent);
        tracker.afterClick(view);
    }
}
