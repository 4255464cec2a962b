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
        String trim = searchHashtagActivity.searchEditText.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(trim);
        SearchHashtagActivity searchHashtagActivity2 = searchDebounceWatcher.activity;
        if (!isEmpty) {
            searchHashtagActivity2.getPresenter().loadComments(searchHashtagActivity2.context, trim, true);
            return;
        }
        searchHashtagActivity2.clearSearchButton.setVisibility(View.GONE);
        searchHashtagActivity2.hotSubjectListRv.setVisibility(View.VISIBLE);
        searchHashtagActivity2.searchTopicCommentRv.setVisibility(View.GONE);
    }
}
