/*
 * Acts as a Disposable consumer for a HashtagPresenter2 target and as a pull-to-refresh listener
 * for a MiniGamesFragment target. Each method casts target to its own type.
 */
package app.comment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.MiniGamesFragment;

public final class MiniGamesRefresher implements io.reactivex.functions.Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public MiniGamesRefresher(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ((HashtagPresenter2) this.target).addDisposable((io.reactivex.disposables.Disposable) obj);
    }

    @Override
    public void onRefresh() {
        MiniGamesFragment miniGamesFragment = (MiniGamesFragment) this.target;
        // Resets to page 1 before loading so that a refresh starts the list over.
        miniGamesFragment.pageIndex = 1;
        miniGamesFragment.loadRecentGames();
    }
}
