/*
 * Swipe-to-refresh listener that calls loadFirstPage(true), so the first page reloads with
 * ignoreCache set.
 */
package app.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NotifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final NotifyMessageFragment fragment;

  public NotifyRefreshListener(NotifyMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    this.fragment.loadFirstPage(true);
  }
}
