/*
 * Main-thread step that applies one page of notify results, or a failure, to a
 * NotifyMessageFragment's public views, list and adapter. The fragment's network callback builds
 * it with the fetched array (null on failure), the refresh flag and an error message, and posts it
 * to the main-looper handler. run() branches on empty versus non-empty data and on refresh versus
 * paging, then lays the error text over the result when a message is present.
 */
package app.message;

import android.view.View;

import com.brilatia.proto.nano.NotifyInfoProtos;
import com.zendedex.community.R;

import app.cms.NotifyItemEntity;

public final class NotifyListUiRunnable implements Runnable {
  public final NotifyMessageFragment fragment;
  public final NotifyInfoProtos.NotifyInfo[] notifyInfos;
  public final boolean refresh;
  public final String errorMessage;

  public NotifyListUiRunnable(NotifyMessageFragment fragment, NotifyInfoProtos.NotifyInfo[] notifyInfos, boolean refresh, String errorMessage) {
    this.fragment = fragment;
    this.notifyInfos = notifyInfos;
    this.refresh = refresh;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    NotifyMessageFragment fragment = this.fragment;
    NotifyInfoProtos.NotifyInfo[] notifyInfos = this.notifyInfos;
    boolean refresh = this.refresh;
    String errorMessage = this.errorMessage;

    // Null is the failure case. An empty array is a successful page with nothing in it.
    if (notifyInfos == null || notifyInfos.length == 0) {
      fragment.swipeRefreshLayout.setEnabled(true);
      fragment.swipeRefreshLayout.setRefreshing(false);

      // In paging, an empty page ends load-more. In a refresh, it hides the list and shows the
      // failure panel with the empty text.
      if (!refresh) {
        fragment.adapter.loadMoreEnd();
        fragment.adapter.loadMoreComplete();
      } else {
        fragment.contentView.setVisibility(View.GONE);
        fragment.loadFailedView.setVisibility(View.VISIBLE);
        fragment.loadFailedText.setText(R.string.load_failed_empty);
        fragment.loadFailedText.updateState(0, -10);
        fragment.loadFailedRefreshButton.setVisibility(View.VISIBLE);
        fragment.loadFailedRefreshButton.setText(R.string.refresh);
      }
    } else {
      fragment.recyclerView.setVisibility(View.VISIBLE);
      // A refresh replaces the list; paging appends. For example, a refresh with 3 items leaves
      // notifyList holding exactly those 3 entities.
      if (refresh) {
        fragment.notifyList.clear();
      }

      for (NotifyInfoProtos.NotifyInfo notifyInfo : notifyInfos) {
        NotifyItemEntity entity = new NotifyItemEntity(notifyInfo);
        fragment.notifyList.add(entity);
      }

      if (!refresh) {
        fragment.adapter.loadMoreComplete();
      } else {
        // Load-more is re-enabled here because an earlier empty page may have ended it with
        // loadMoreEnd.
        fragment.adapter.setNewData(fragment.notifyList);
        fragment.adapter.setEnableLoadMore(true);
      }

      fragment.swipeRefreshLayout.setEnabled(true);
      fragment.swipeRefreshLayout.setRefreshing(false);
      fragment.contentView.setVisibility(View.VISIBLE);
      fragment.loadFailedView.setVisibility(View.GONE);
    }

    // Runs after either branch. On failure the empty branch ran first, so this overwrites its
    // empty text with the error text and shows the refresh button.
    if (errorMessage != null) {
      fragment.loadFailedText.setText(R.string.load_failed_error);
      fragment.loadFailedText.updateState(1002, -10);
      fragment.loadFailedRefreshButton.setVisibility(View.VISIBLE);
      fragment.loadFailedRefreshButton.setText(R.string.refresh);
    }
  }
}
