/*
 * Answers the adapter's load-more request by asking the presenter for more users matching the
 * current search box text.
 */
package com.brilatia.aegon.person.activity;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class AtUserLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final AtUserActivity activity;

    public AtUserLoadMoreListener(AtUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        AtUserActivity activity = this.activity;
        String content = activity.searchEdit.getText().toString();
        // TextUtils.isEmpty treats null and "" alike, so an empty box loads nothing.
        if (!TextUtils.isEmpty(content)) {
            activity.presenter.loadSearchUsers(activity.activity, content, false);
        }
    }
}
