/*
 * Display contract for a feed list with load-more and empty flags, feed errors and a favorited
 * state.
 */
package app.listview;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface FeedListView extends EmptyMarker {
    void showFeeds(List datas, boolean isLoadMoreEnd, boolean isResourceEmpty);

    void showFeedError(ServiceException error);

    void setFavorited(boolean favorited);

}
