/*
 * Applies one page of the collection list to CollectionFragment. It appends the returned apps,
 * records the next-page URL and settles the load-more and empty states. A null response only marks
 * load-more as failed. The privacy and message handling at the end runs in both cases.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;

import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;

import app.settings.AppDetailItem;

import java.util.ArrayList;

public final class CollectionLoadTask
        implements Runnable {
    public final String message;
    public final boolean appDetail;
    public final ResultResponseProtos.ResponseWrapper ran;
    public final String sec;
    public final CollectionFragment this$0;

    /**
     * ran is the response, appDetail asks for existing rows to be cleared first, sec is compared
     * against PRIVACY_DENY, and message is text to show.
     */
    public CollectionLoadTask(CollectionFragment param, ResultResponseProtos.ResponseWrapper responseWrapper, boolean z, String string, String string2) {
        this$0 = param;
        ran = responseWrapper;
        appDetail = z;
        sec = string;
        message = string2;
    }

    @Override
    public final void run() {
        CollectionFragment collectionFragment = this$0;
        ResultResponseProtos.ResponseWrapper responseWrapper = ran;
        if (responseWrapper != null) {
            AppDetailInfoProtos.AppDetailInfo[] followed;
            collectionFragment.getClass();
            followed = responseWrapper.payload.appListResponse.appInfo;
            // When appDetail is true the list is reset before appending, so this page replaces the
            // earlier rows instead of extending them.
            if (appDetail) {
                collectionFragment.adapter.setNewData(new ArrayList<>());
            }
            for (AppDetailInfoProtos.AppDetailInfo item : followed) {
                AppDetailItem appDetailItem = new AppDetailItem();
                boolean b = item.hasVersion;
                int n;
                // Items with a version get row type 1 and the others get type 2; for example,
                // three apps where only the first two have versions become types 1, 1, 2.
                if (b) {
                    n = 1;
                } else {
                    n = 2;
                }
                appDetailItem.itemType = n;
                appDetailItem.detailInfo = item;
                collectionFragment.adapter.addData(appDetailItem);
            }
            collectionFragment.adapter.notifyDataSetChanged();
            collectionFragment.adapter.loadMoreComplete();
            if (responseWrapper.payload.commentListResponse != null) {
                // userName holds the next-page URL; when commentListResponse is null it keeps its
                // previous value.
                collectionFragment.userName = responseWrapper.payload.commentListResponse.paging.nextUrl;
            }
            // An empty or null next-page URL calls loadMoreEnd(true) to mark the end of loading.
            if (TextUtils.isEmpty(collectionFragment.userName)) {
                collectionFragment.adapter.loadMoreEnd(true);
            }
            if (collectionFragment.adapter.getData().size() == 0) {
                collectionFragment.recyclerView.showErrorRes(R.string.no_collect);
            } else {
                collectionFragment.recyclerView.showContent();
            }
        } else {
            collectionFragment.adapter.loadMoreFail();
        }
        if (TextUtils.equals("PRIVACY_DENY", sec)) {
            collectionFragment.recyclerView.updateEmptyState(null, sec);
        } else if (!TextUtils.isEmpty(message)) {
            // When rows are on screen the message is shown as a toast; when there are none, the
            // list shows the default error view instead.
            if (collectionFragment.adapter.getData().size() > 0) {
                ToastUtils.show(collectionFragment.activity, 0, message);
            } else {
                collectionFragment.recyclerView.showDefaultError();
            }
        }
    }
}
