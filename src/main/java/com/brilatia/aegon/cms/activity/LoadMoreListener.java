/*
 * Answers the list adapter's load-more request for one of two owners picked by type. Type 0 asks a
 * SearchHashtagActivity's presenter for more hashtags. Any other value makes a ReplyFragment
 * request the page at its paging's next URL.
 */
package com.brilatia.aegon.cms.activity;

import app.message.ReplyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final int type;
    public final Object target;

    public LoadMoreListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onLoadMoreRequested() {
        switch (this.type) {
            case 0:
                SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) this.target;
                searchHashtagActivity.getPresenter().loadHashtagList(searchHashtagActivity.context, false);
                break;
            default:
                ReplyFragment replyFragment = (ReplyFragment) this.target;
                // Pull-to-refresh is switched off before the next page is requested; this method
                // never switches it back on.
                replyFragment.refreshLayout.setEnabled(false);
                replyFragment.requestUrl = replyFragment.paging.nextUrl;
                replyFragment.loadPage(false, false);
        }
    }
}
