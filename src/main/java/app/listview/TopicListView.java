/*
 * Display contract for a numbered page of topics, with a load-more indicator and a no-more state.
 */
package app.listview;

import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface TopicListView extends EmptyMarker {
    void showPage(int page, List topics, boolean hasMore);
    void setLoadingMore(boolean loadingMore);
    void showNoMore();
}
