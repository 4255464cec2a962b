/*
 * Main-thread step that applies a notify page, or a failure, to a ReplyFragment.
 * NotifyResponseCallback posts it to the fragment's handler with the array (null on failure), the
 * refresh flag and an error message. run() shows the empty or failure panel, or appends entities
 * to fragment.items and updates the adapter, then overlays the error text if there is a message.
 */
package app.message;

import android.view.View;

import com.brilatia.proto.nano.NotifyInfoProtos;
import com.zendedex.community.R;

import app.cms.NotifyItemEntity;

public final class NotifyListUpdateRunnable implements Runnable {
  public final ReplyFragment fragment;
  public final NotifyInfoProtos.NotifyInfo[] notifyInfos;
  public final boolean refresh;
  public final String errorMessage;

  public NotifyListUpdateRunnable(ReplyFragment fragment, NotifyInfoProtos.NotifyInfo[] notifyInfos, boolean refresh, String errorMessage) {
    this.fragment = fragment;
    this.notifyInfos = notifyInfos;
    this.refresh = refresh;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    boolean refresh = this.refresh;
    ReplyFragment fragment = this.fragment;
    NotifyInfoProtos.NotifyInfo[] notifyInfos = this.notifyInfos;
    String errorMessage = this.errorMessage;

    // Failure always arrives as a null array. An empty array is a successful but empty page.
    if (notifyInfos == null || notifyInfos.length == 0) {
      fragment.refreshLayout.setEnabled(true);
      fragment.refreshLayout.setRefreshing(false);

      // When paging, no data ends load-more. On refresh, the list is hidden in favour of the
      // empty-state panel.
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
      // Only a refresh clears items. For example, two paged loads of 10 items each leave 20
      // entries.
      if (refresh) {
        fragment.items.clear();
      }

      for (NotifyInfoProtos.NotifyInfo notifyInfo : notifyInfos) {
        NotifyItemEntity entity = new NotifyItemEntity(notifyInfo);
        fragment.items.add(entity);
      }

      if (!refresh) {
        fragment.adapter.loadMoreComplete();
      } else {
        // setEnableLoadMore(true) undoes any loadMoreEnd from an earlier empty page.
        fragment.adapter.setNewData(fragment.items);
        fragment.adapter.setEnableLoadMore(true);
      }

      fragment.refreshLayout.setEnabled(true);
      fragment.refreshLayout.setRefreshing(false);
      fragment.contentView.setVisibility(View.VISIBLE);
      fragment.loadFailedView.setVisibility(View.GONE);
    }

    // Applied last, so on failure the error text replaces the empty text set above.
    if (errorMessage != null) {
      fragment.loadFailedText.setText(R.string.load_failed_error);
      fragment.loadFailedText.updateState(1002, -10);
      fragment.retryButton.setVisibility(View.VISIBLE);
      fragment.retryButton.setText(R.string.refresh);
    }
  }
}
