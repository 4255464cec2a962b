/*
 * Runs the hashtag search for whatever is in the search box when its owning watcher posts it. If
 * the trimmed text is empty, the clear button and the results list are hidden and the hot subject
 * list is shown again. Otherwise the presenter loads comments for the trimmed keyword.
 */
package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;
import android.view.View;

public final class SearchHashtagRunnable implements Runnable {
    public final com.brilatia.aegon.cms.activity.SearchDebounceWatcher owner;

    public SearchHashtagRunnable(com.brilatia.aegon.cms.activity.SearchDebounceWatcher searchDebounceWatcher) {
        this.owner = searchDebounceWatcher;
    }

    @Override
    public final void run() {
        com.brilatia.aegon.cms.activity.SearchDebounceWatcher searchDebounceWatcher = this.owner;
        SearchHashtagActivity searchHashtagActivity = searchDebounceWatcher.activity;
        // For example "  cat " becomes "cat", while "   " becomes empty and takes the reset
        // branch.
        String keyword = searchHashtagActivity.searchEditText.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(keyword);
        if (!isEmpty) {
            searchHashtagActivity.getPresenter().loadComments(searchHashtagActivity.context, keyword, true);
            return;
        }
        searchHashtagActivity.clearSearchButton.setVisibility(View.GONE);
        searchHashtagActivity.hotSubjectListRv.setVisibility(View.VISIBLE);
        searchHashtagActivity.searchTopicCommentRv.setVisibility(View.GONE);
    }
}
