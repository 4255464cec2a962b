/*
 * Handles a CMS comment-status event on a web view screen. It opens the comment detail screen with
 * that screen's CMS items, the stored comment type, two empty strings, true and the page's log id.
 */
package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.bean.CommonWebConfigBean;
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.utils.AppNavigator;
import commentmodel.CommentType;

public final class CommentStatusHandler extends CmsCommentStatusEvent.CommentStatusListener {
    public final CommonWebViewActivity activity;
    public final CommentType callback;

    public CommentStatusHandler(CommonWebViewActivity activity, CommentType callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onArticleEvent() {
        CommonWebViewActivity commonWebViewActivity = this.activity;
        CommonWebConfigBean commonWebConfigBean = commonWebViewActivity.webConfigBean;
        // With no web config bean there are no items or log id to pass, so the event is ignored.
        if (commonWebConfigBean != null) {
            AppNavigator.openCommentDetail(commonWebViewActivity.context, commonWebConfigBean.getCmsItemList(), this.callback, "", "", true, commonWebViewActivity.webConfigBean.getLogId());
        }
    }
}
