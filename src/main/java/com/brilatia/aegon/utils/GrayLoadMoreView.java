/*
 * Load-more footer for the adapter library's LoadMoreView that uses the gray card layout and gives
 * the ids of its loading, load-failed and load-end views, which the library switches between as
 * paging state changes.
 */
package com.brilatia.aegon.utils;

import com.zendedex.community.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class GrayLoadMoreView extends LoadMoreView {

    @Override
    public final int getLayoutId() {
        return R.layout.quick_view_load_more_q_card_gray;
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
