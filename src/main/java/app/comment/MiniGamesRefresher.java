package app.comment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.MiniGamesFragment;

/**
 * accept needs a HashtagPresenter2 target and onRefresh a MiniGamesFragment.
 */
public final class MiniGamesRefresher implements yz.b_2, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public MiniGamesRefresher(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ((HashtagPresenter2) this.target).addDisposable((xz.b_2) obj);
    }

    @Override
    public void onRefresh() {
        MiniGamesFragment miniGamesFragment = (MiniGamesFragment) this.target;
        // Resets to the first page so that the refresh reloads from the start.
        miniGamesFragment.pageIndex = 1;
        miniGamesFragment.loadRecentGames();
    }
}
