/*
 * Sets the inner-message loading state on the main thread before the response is applied. A
 * refresh shows the content, hides the failure view and starts the spinner, while a page load only
 * disables swiping.
 */
package app.message;

import android.view.View;

public final class InnerRefreshStarter implements Runnable {

    public final InnerMessageFragment fragment;
    public final boolean refresh;

    public InnerRefreshStarter(InnerMessageFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        final boolean refresh = this.refresh;
        final InnerMessageFragment fragment = this.fragment;

        if (!refresh) {
            // Keeps a swipe refresh from starting while the next page is loading.
            fragment.refreshLayout.setEnabled(false);
        } else {
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.loadFailedView.setVisibility(View.GONE);
            fragment.refreshLayout.setEnabled(true);
            fragment.refreshLayout.setRefreshing(true);
        }
    }
}
