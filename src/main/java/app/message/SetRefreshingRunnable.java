/*
 * Main-thread step, posted before each notify request, that puts the swipe layout into its loading
 * state.
 */
package app.message;

import android.view.View;

public final class SetRefreshingRunnable implements Runnable {
  public final NotifyMessageFragment fragment;
  public final boolean refresh;

  public SetRefreshingRunnable(NotifyMessageFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override
  public void run() {
    NotifyMessageFragment fragment = this.fragment;
    boolean refresh = this.refresh;
    // A paged load only disables swiping. A refresh shows the list, hides the failure panel and
    // turns the spinner on.
    if (!refresh) {
      fragment.swipeRefreshLayout.setEnabled(false);
    } else {
      fragment.contentView.setVisibility(View.VISIBLE);
      fragment.loadFailedView.setVisibility(View.GONE);
      fragment.swipeRefreshLayout.setEnabled(true);
      fragment.swipeRefreshLayout.setRefreshing(true);
    }
  }
}
