package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilatia.aegon.network.NetworkApi;

import collection.ParamMap;

/**
 * The comments a user wrote (the signed-in user's when [commentKey] is empty): the server's
 * comment/user_comment list shown as a CMS page, paged and refreshed like one.
 */
public class MyCommentFragment extends CMSFragment {
    /** Id of the user whose comments are listed. */
    public String commentKey;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String url = buildCommentsUrl();
        this.cmsRootReqUrl = url;
        this.currentUrl = url;
        this.firstPageUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        this.multiTypeRecyclerView.setErrorClickLister(new MyCommentRetryClickListener(this));
        this.multiTypeRecyclerView.setNoDataClickLister(new MyCommentRefreshClickListener(this));
        return view;
    }

    /** First page of the user's comments. */
    public String buildCommentsUrl() {
        ParamMap<String, String> params = new ParamMap<>();
        if (!TextUtils.isEmpty(this.commentKey)) {
            params.put("user_id", this.commentKey);
        }
        return NetworkApi.buildUrl("comment/user_comment", null, params);
    }

    /** A refresh loads the first page again; otherwise the next page is added. */
    public void loadComments(boolean refresh) {
        if (refresh) {
            refreshData();
        } else {
            loadNextPage();
        }
    }

    public void requestData(boolean refresh) {
        loadComments(refresh);
    }
}
