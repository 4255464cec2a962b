/*
 * Handles the failure view's retry button: it hides the list and reloads the first page with the
 * cache flag set, between ClickTracker begin and end calls.
 */
package app.message;

import android.view.View;

import tracking.ClickTracker;

public final class InnerRetryClickListener implements View.OnClickListener {

    public final InnerMessageFragment fragment;

    public InnerRetryClickListener(InnerMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.beginTrack(view);
        // Only InnerResultUpdater's non-empty branch makes the list visible again.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.refreshData(true);
        clickTracker.endTrack(view);
    }
}
