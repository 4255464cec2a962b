/*
 * Load-more footer for BaseQuickAdapter lists: the adapter inflates quick_view_load_more_q_aigc
 * and switches between the loading, failed and finished views it finds by these three ids.
 */
package com.brilatia.aegon.utils;

import com.zendedex.community.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class AigcLoadMoreView extends LoadMoreView {
    @Override
    public final int getLayoutId() {
        return R.layout.quick_view_load_more_q_aigc;
    }

    @Override
    public final int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public final int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public final int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
