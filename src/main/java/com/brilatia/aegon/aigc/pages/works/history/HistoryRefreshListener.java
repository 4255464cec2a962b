package com.brilatia.aegon.aigc.pages.works.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.CollectionFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * One object serves two interfaces, and target's type depends on the caller: AigcHistoryFragment
 * for refresh, CollectionFragment for load-more.
 */
public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public final Object target;
    public HistoryRefreshListener(Object target) {
        this.target = target;
    }
    @Override
    public final void onRefresh() {
        // Swipe refresh passes 3 as the last argument, where DispatchRunnable's mode 0 passes 1.
        ((AigcHistoryFragment) target).loadWorks();
    }
    @Override
    public final void onLoadMoreRequested() {
        final CollectionFragment cf = (CollectionFragment) target;
        cf.loadCollection(cf.userName, false);
    }
}
