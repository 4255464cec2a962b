/*
 * Supplies the load-more footer for the quick-adapter list library: the layout resource plus the
 * ids of the views shown while loading, after a failed load, and when no more items remain. The
 * adapter switches visibility among these three views.
 */
package com.brilatia.aegon.utils;

import com.zendedex.community.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class QuickViewLoadMoreView extends LoadMoreView {
    @Override // com.chad.library.adapter.base.loadmore.LoadMoreView
    public final int getLayoutId() {
        return R.layout.quick_view_load_more_q_100;
    }

    @Override // com.chad.library.adapter.base.loadmore.LoadMoreView
    public final int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override // com.chad.library.adapter.base.loadmore.LoadMoreView
    public final int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override // com.chad.library.adapter.base.loadmore.LoadMoreView
    public final int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
