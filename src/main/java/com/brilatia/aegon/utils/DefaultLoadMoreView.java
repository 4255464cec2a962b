/*
 * The same footer contract as AigcLoadMoreView, but with the game_mod_view_load_more_q layout,
 * which must declare the same three view ids.
 */
package com.brilatia.aegon.utils;

import com.zendedex.community.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    public final int getLayoutId() {
        return R.layout.game_mod_view_load_more_q;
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
