/*
 * Turns a swipe-to-refresh gesture into a first-page reload of InnerMessageFragment, passing true
 * as the cache flag.
 */
package app.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class InnerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final InnerMessageFragment fragment;

    public InnerRefreshListener(InnerMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshData(true);
    }
}
