/*
 * Keeps CommentThirdActivity's reply list in step with comment status events. An added reply whose
 * last parent id matches the shown comment is inserted at the top of the adapter. If the list is
 * empty, the page reloads instead. A removed reply goes to CommentUtils.removeReplyComment, with a
 * MultiCallbackHandler wrapping this listener for the empty-list callback.
 */
package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;

import app.comment.ui.CommentUtils;
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.cms.CmsItemEntity;

public final class ThirdCommentStatusListener extends CmsCommentStatusEvent.CommentStatusListener {
    public final CommentThirdActivity activity;

    public ThirdCommentStatusListener(CommentThirdActivity commentThirdActivity) {
        this.activity = commentThirdActivity;
    }

    @Override
    public final void onSubReplyAdded(CmsItemEntity cmsItemEntity, CommentInfoProtos.CommentInfo commentInfo) {
        BaseQuickAdapter baseQuickAdapter = this.activity.adapter;
        CmsResponseProtos.CmsItemList cmsItemList = this.activity.cmsItemList;
        // Events that arrive before the page has its adapter and item list are dropped.
        if (baseQuickAdapter == null || cmsItemList == null) {
            return;
        }
        CommentInfoProtos.CommentInfo commentInfo2 = cmsItemList.commentInfo;
        if (commentInfo2 == null || commentInfo == null) {
            return;
        }
        // The reply belongs to this page when its last parent id is the shown comment's id.
        long[] parent = commentInfo.parent;
        // Example: a parent array of {11, 42} with shown comment id 42 compares "42" with "42" and
        // passes. A null or empty parent array compares "" and so never matches.
        if (!TextUtils.equals(parent != null && parent.length > 0 ? String.valueOf(parent[parent.length - 1]) : "", String.valueOf(commentInfo2.id))) {
            return;
        }
        if (baseQuickAdapter.getData().isEmpty()) {
            this.activity.loadComments(true);
        } else {
            baseQuickAdapter.addData(0, cmsItemEntity);
        }
    }

    @Override
    public final void onSubReplyRemoved(CommentInfoProtos.CommentInfo commentInfo) {
        CommentUtils.removeReplyComment(this.activity.adapter, this.activity.cmsItemList, commentInfo, new MultiCallbackHandler(this));
    }
}
