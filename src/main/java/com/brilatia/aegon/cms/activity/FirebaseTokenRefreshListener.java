package com.brilatia.aegon.cms.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


/**
 * The hashtag list's pull-to-refresh on a SearchHashtagActivity (the Firebase token success
 * listener that R8 had merged in had no caller in the app and is dropped).
 */
public final class FirebaseTokenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public FirebaseTokenRefreshListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) this.target;
        searchHashtagActivity.getPresenter().loadHashtagList(searchHashtagActivity.context, true);
    }

}
