/*
 * Takes the result of a user-list load for AtUserActivity and feeds it to the activity's adapter.
 * b receives a ServiceException and marks load-more as failed. c turns the list into rows, with an
 * optional title row first, appends them and updates the load-more state. The adapter and keyword
 * are read straight from the activity.
 */
package com.brilatia.aegon.person.activity;

import android.text.TextUtils;

import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.List;

import app.error.ServiceException;

public final class AtUserListCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final AtUserActivity atUserActivity;
    /**
     * When true, one title row is placed before the user rows of each batch this callback handles.
     */
    public final boolean showTitle;

    public AtUserListCallback(AtUserActivity atUserActivity, boolean showTitle) {
        this.atUserActivity = atUserActivity;
        this.showTitle = showTitle;
    }

    @Override
    public void b(ServiceException error) {
        atUserActivity.userAdapter.loadMoreFail();
    }

    @Override
    public void c(Object userInfos) {
        // The cast is unchecked, so the result must be a list of UserInfo or the loop throws
        // ClassCastException.
        final List<UserInfoProtos.UserInfo> userInfos2 = (List<UserInfoProtos.UserInfo>) userInfos;
        List<AtUserActivity.UserItem> data = new ArrayList<>();
        if (showTitle) {
            AtUserActivity.UserItem userItem = new AtUserActivity.UserItem();
            userItem.type = "title";
            userItem.title = atUserActivity.getString(R.string.search_focus_list_title);
            data.add(userItem);
        }
        for (UserInfoProtos.UserInfo userInfo : userInfos2) {
            AtUserActivity.UserItem item = new AtUserActivity.UserItem();
            item.userInfo = userInfo;
            item.type = "normal";
            data.add(item);
        }
        atUserActivity.userAdapter.addData(data);
        atUserActivity.userAdapter.loadMoreComplete();
        // With a null or empty keyword, load-more is ended right after this batch, while a
        // non-empty keyword leaves it open.
        if (TextUtils.isEmpty(atUserActivity.keyword)) {
            atUserActivity.userAdapter.loadMoreEnd();
        }
    }
}
