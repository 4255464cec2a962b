package views;

import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

import app.cms.CmsItemEntity;

/**
 * Receives the steps of a user search: its start (clear = a new query replaces the shown users),
 * its failure, and each page of found users (isEnd = no more pages).
 */
public interface SearchUserView extends EmptyMarker {
    void onSearchStart(boolean clear);

    void onSearchFailed();

    void onSearchResult(List<CmsItemEntity> userItems, boolean isEnd);
}
