package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.views.MultiTypeEmptyWrapView;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.zendedex.community.R;

import app.error.ServiceException;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class CommentLoadCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final SpecialCommentActivity activity;
    public final boolean refresh;

    public CommentLoadCallback(SpecialCommentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void a(Disposable event) {
        // Loading shows only on refresh, so a page load does not cover the list already shown.
        if(this.refresh) {
            this.activity.multiTypeRecyclerView.showLoading();
        }
    }

    @Override
    public final void b(ServiceException exception) {
        SpecialCommentActivity activity = this.activity;
        // The error page shows only when nothing is loaded. With data already shown, the list
        // stays and only load-more is marked failed.
        if(activity.adapter.getData().isEmpty()) {
            activity.multiTypeRecyclerView.showDefaultError();
        }
        else {
            activity.multiTypeRecyclerView.showContent();
        }

        activity.adapter.loadMoreFail();
    }

    @Override
    public final void c(Object result) {
        List list = (List) result;
        SpecialCommentActivity activity = this.activity;
        // Load-more completes on every success, before the data is set. A refresh replaces the list;
        // otherwise the page is appended.
        activity.adapter.loadMoreComplete();
        if(this.refresh) {
            activity.adapter.setNewData(list);
        }
        else {
            activity.adapter.addData(list);
        }

        // With no data at all, swipe refresh is disabled and stopped, loading is hidden, and the
        // empty view shows the no-comment text.
        if(activity.adapter.getData().isEmpty()) {
            MultiTypeRecyclerView recyclerView = activity.multiTypeRecyclerView;
            String message = recyclerView.getContext().getString(R.string.no_comment);
            SwipeRefreshLayout refreshLayout = recyclerView.getSwipeRefreshLayout();
            if(refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }

            SwipeRefreshLayout refreshingLayout = recyclerView.getSwipeRefreshLayout();
            if(refreshingLayout != null) {
                refreshingLayout.setRefreshing(false);
            }

            // The list is hidden and the empty view shows the no-comment text.
            recyclerView.showErrorMessage(message);
        }
        else {
            activity.multiTypeRecyclerView.showContent();
        }

        // Without a page title, load-more is ended.
        if(TextUtils.isEmpty(activity.pageTitle)) {
            activity.adapter.loadMoreEnd();
        }
    }
}
