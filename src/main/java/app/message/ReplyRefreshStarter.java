/*
 * Applies a refresh state to the ReplyFragment's views when run: with refresh set it shows the
 * content, hides the load-failed view and starts the spinner; otherwise it only disables
 * refreshLayout.
 */
package app.message;

import android.view.View;

public final class ReplyRefreshStarter implements Runnable {

    public final boolean refresh;
    public final ReplyFragment fragment;

    public ReplyRefreshStarter(ReplyFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        final boolean refresh = this.refresh;
        final ReplyFragment fragment = this.fragment;

        if (!refresh) {
            // Only the enabled flag changes here; the content and failure views keep their
            // visibility.
            fragment.refreshLayout.setEnabled(false);
        } else {
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.loadFailedView.setVisibility(View.GONE);
            fragment.refreshLayout.setEnabled(true);
            fragment.refreshLayout.setRefreshing(true);
        }
    }
}
