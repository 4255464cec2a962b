package com.brilatia.aegon.aigc.pages.works.history;

import android.app.usage.UsageStatsManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.CollectionFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.K1;
import io.appmetrica.analytics.impl.c2_2;

/**
 * One object serves three interfaces, and target's type depends on the caller: AigcHistoryFragment
 * for refresh, K1 for apply, CollectionFragment for load-more.
 */
public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, FunctionWithThrowable {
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
    public final Object apply(Object obj) {
        final UsageStatsManager usm = (UsageStatsManager) obj;
        return c2_2.b((K1) target, usm);
    }
    @Override
    public final void onLoadMoreRequested() {
        final CollectionFragment cf = (CollectionFragment) target;
        cf.loadCollection(cf.userName, false);
    }
}
