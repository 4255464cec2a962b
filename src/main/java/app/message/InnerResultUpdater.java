/*
 * Applies one inner-message result to InnerMessageFragment on the main thread. A missing or empty
 * list ends load-more, or on a refresh swaps the content for the failure view with the empty text.
 * A non-empty list replaces or extends the fragment's items and restores the normal views. An
 * error message then overrides the failure text, and while the list is non-empty the adapter's
 * mark-read call receives it.
 */
package app.message;

import android.view.View;

import com.brilatia.proto.nano.NotifyInfoProtos;
import com.zendedex.community.R;

import app.cms.NotifyItemEntity;

public final class InnerResultUpdater implements Runnable {

    public final NotifyInfoProtos.NotifyInfo[] items;
    public final boolean refresh;
    public final InnerMessageFragment fragment;
    public final String errorMessage;

    public InnerResultUpdater(InnerMessageFragment fragment,
                       NotifyInfoProtos.NotifyInfo[] items,
                       boolean refresh,
                       String errorMessage) {
        this.fragment = fragment;
        this.items = items;
        this.refresh = refresh;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        final boolean refresh = this.refresh;
        final InnerMessageFragment fragment = this.fragment;
        final NotifyInfoProtos.NotifyInfo[] items = this.items;

        // A failed request arrives with null items. A failed refresh therefore shows the empty
        // text first, and the error block below replaces it.
        if (items == null || items.length == 0) {
            fragment.refreshLayout.setEnabled(true);
            fragment.refreshLayout.setRefreshing(false);

            // A page load that returns nothing tells the adapter that no more pages follow.
            if (!refresh) {
                fragment.adapter.loadMoreEnd();
                fragment.adapter.loadMoreComplete();
            } else {
                fragment.contentView.setVisibility(View.GONE);
                fragment.loadFailedView.setVisibility(View.VISIBLE);
                fragment.loadFailedText.setText(R.string.load_failed_empty);
                fragment.loadFailedText.updateState(0, -10);

                fragment.retryButton.setVisibility(View.VISIBLE);
                fragment.retryButton.setText(R.string.refresh);
            }
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            // A refresh clears the list so the first page replaces it. Load-more keeps earlier
            // entries, so 20 shown plus 10 new gives 30.
            if (refresh) {
                fragment.items.clear();
            }

            for (NotifyInfoProtos.NotifyInfo item : items) {
                fragment.items.add(new NotifyItemEntity(item));
            }

            if (!refresh) {
                fragment.adapter.loadMoreComplete();
            } else {
                fragment.adapter.setNewData(fragment.items);
                fragment.adapter.setEnableLoadMore(true);
            }

            fragment.refreshLayout.setEnabled(true);
            fragment.refreshLayout.setRefreshing(false);
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.loadFailedView.setVisibility(View.GONE);
        }
        if (errorMessage != null) {
            fragment.loadFailedText.setText(R.string.load_failed_error);
            fragment.loadFailedText.updateState(1002, -10);

            fragment.retryButton.setVisibility(View.VISIBLE);
            fragment.retryButton.setText(R.string.refresh);
        }
        // Runs after every result, errors included, whenever the list is non-empty. It turns off
        // allReadConfirmEnabled before asking the adapter to mark the whole list with ALLREAD.
        if (fragment.items != null && fragment.items.size() > 0) {
            fragment.adapter.allReadConfirmEnabled = false;
            fragment.adapter.onMarkReadClick("INNER_MESSAGE", fragment.items, -1, "ALLREAD");
        }
    }
}
