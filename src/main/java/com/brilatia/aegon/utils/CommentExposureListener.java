/*
 * Turns scroll-state changes of a comment list into analytics upload records. On each change it
 * reads the visible position range from a LinearLayoutManager, looks up the matching CmsItemEntity
 * rows in a MultipleItemCMSAdapter, and for each row whose first cms item carries comment info it
 * adds the comment id to the RecyclerViewState set before building a CommendInfo payload. The
 * payload is serialized to JSON and stored as an upload record only while AnalyticsLogger reports
 * uploads as enabled. The session id is created lazily and stored back on AnalyticsLogger.
 */
package com.brilatia.aegon.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.cms.CmsItemEntity;
import app.util.CommonUtils;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.logevent.model.CommendInfo;
import com.brilatia.aegon.logevent.model.Event;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;

import java.util.List;

/**
 * Records each comment's exposure at most once per tracker when the scroll state changes.
 */
@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class CommentExposureListener extends RecyclerView.OnScrollListener {
    /**
     * Holds the set of comment ids already seen; every listener built with the same tracker shares
     * that set, so they skip each other's ids.
     */
    public final RecyclerViewState tracker;

    public CommentExposureListener(RecyclerViewState tracker) {
        this.tracker = tracker;
    }

    /**
     * Per-pixel scrolling is ignored; all work happens in onScrollStateChanged.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A null layout manager or any other type has no findFirst/LastVisibleItemPosition, so
        // nothing is recorded.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

        Object adapterObj = recyclerView.getAdapter();
        if (!(adapterObj instanceof MultipleItemCMSAdapter)) {
            return;
        }

        MultipleItemCMSAdapter cmsAdapter = (MultipleItemCMSAdapter) adapterObj;
        List<CmsItemEntity> items = cmsAdapter.getData();

        // Keeps items.get in range: an empty list gives -1 (NO_POSITION) for firstVisible, and a
        // range that runs past the data returns early. For example, first 3 and last 7 with 6
        // items returns, because 7 >= 6.
        if (firstVisible > lastVisible || firstVisible < 0 || lastVisible >= items.size())
            return;

        for (int index = firstVisible; index <= lastVisible; ++index) {
            CmsItemEntity cmsItemEntity = items.get(index);
            CmsResponseProtos.CmsItemList[] itemList = cmsItemEntity.cmsList.itemList;
            // Rows without items, or whose first item has no comment info, are skipped. Only the
            // first item of each row is examined.
            if (itemList.length <= 0)
                continue;
            CmsResponseProtos.CmsItemList cmsItem = itemList[0];
            if (cmsItem == null)
                continue;
            CommentInfoProtos.CommentInfo commentInfo = cmsItem.commentInfo;
            if (commentInfo == null)
                continue;

            RecyclerViewState viewState = this.tracker;
            // The id is added before the upload check, so a comment seen while uploads are
            // disabled is still marked and is never reported later through this tracker.
            if (viewState.visibleItems.contains(commentInfo.id))
                continue;
            viewState.visibleItems.add(commentInfo.id);

            CommendInfo commendInfo = new CommendInfo();
            commendInfo.setCommentId(commentInfo.id);
            commendInfo.setPosition(recyclerView.getContext().getString(R.string.log_event_comment_position));

            Context appContext = recyclerView.getContext();
            if (AnalyticsLogger.isUploadLogEnabled(appContext)) {
                String sessionId = AnalyticsLogger.sessionId;
                // The session id is made once, from generateUuid through HashUtils.sha1Hex, and
                // cached on AnalyticsLogger so later events in the process reuse it.
                if (sessionId == null) {
                    sessionId = HashUtils.sha1Hex(DeviceInfo2.generateUuid());
                    AnalyticsLogger.sessionId = sessionId;
                }
                commendInfo.setSessionId(sessionId);
                commendInfo.setOtherInfo(AnalyticsLogger.createOtherInfo());

                Event event = new Event();
                // The event name and the payload position use the same string resource; the upload
                // record key at the addUploadRecord call uses a third one.
                event.setName(appContext.getString(R.string.log_event_comment_position));
                event.setType(appContext.getString(R.string.log_event_comment_move));
                event.setId(String.valueOf(commendInfo.getCommentId()));
                commendInfo.setEvent(event);

                CommonUtils.addUploadRecord(appContext, appContext.getString(R.string.log_event_comment_view),
                        JsonUtils.toJsonWithExpose(commendInfo));
                // reset runs only after toJsonWithExpose has produced the JSON, so the recorded
                // fields are already captured.
                commendInfo.reset();
            }
        }
    }
}
