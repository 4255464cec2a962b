/*
 * Display contract for an article list: generic and CmsItemEntity-based list calls with load-more
 * and empty flags, plus loading, paging, retry and empty-state feedback.
 */
package app.listview;

import app.cms.CmsItemEntity;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface ArticleListView extends EmptyMarker {

    void showArticleList(List datas, boolean isLoadMoreEnd, boolean isResourceEmpty);

    void setHasMore(boolean hasMore);

    void showArticles(List<CmsItemEntity> articles);

    void hideLoading();

    void showArticlesPage(List<CmsItemEntity> articles, boolean hasMore);

    void showRetry();

    void showEmptyView();
}
