/*
 * Connects the adapter's load-more request to InnerMessageFragment, which then loads the next
 * stored page in append mode.
 */
package app.message;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class InnerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final InnerMessageFragment fragment;

    public InnerLoadMoreListener(InnerMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        InnerMessageFragment fragment = this.fragment;
        fragment.refreshLayout.setEnabled(false);
        // Relies on paging stored by an earlier successful response. A null or empty nextUrl makes
        // loadPage end load-more without sending a request.
        fragment.requestUrl = fragment.paging.nextUrl;
        fragment.loadPage(false, false);
    }
}
