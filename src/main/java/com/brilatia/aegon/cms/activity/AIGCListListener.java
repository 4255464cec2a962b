/*
 * Handles three unrelated callbacks through one shared target, whose runtime type must match the
 * callback that fires. A pull-to-refresh asks an AIGCMainFragment to request its template list
 * with true. A vote copies support data onto a held CommentInfo. A hot-word click on a
 * SearchActivity either follows the phrase's link or runs a keyword search. A callback whose cast
 * does not fit the target throws ClassCastException.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.pages.AIGCMainFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.model.card.RecommendPhrase;
import app.search.SearchSource;
import params.SearchParams;

public final class AIGCListListener implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ViewUtils.OnVoteListener {
    public final Object target;

    public AIGCListListener(Object target) {
        this.target = target;
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout$OnRefreshListener
    public void onRefresh() {
        ((AIGCMainFragment) this.target).requestTemplateList(true);
    }

    @Override  // com.brilatia.aegon.utils.ViewUtils$OnVoteListener
    public void onVoted(CommentInfoProtos.CommentInfo info) {
        // The reported info's support count and vote status are copied onto the held CommentInfo,
        // so that object shows the vote's result.
        long supportLen = info.supportLen;
        CommentInfoProtos.CommentInfo commentInfo = (CommentInfoProtos.CommentInfo) this.target;
        commentInfo.supportLen = supportLen;
        commentInfo.voteStatus = info.voteStatus;
    }

    @Override  // com.chad.library.adapter.base.BaseQuickAdapter$OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchActivity activity = (SearchActivity) this.target;
        activity.getClass();
        // position indexes the adapter's data directly and must be inside its range.
        RecommendPhrase phrase = (RecommendPhrase) adapter.getData().get(position);
        // A hot word with a link opens the link instead of searching
        if(!TextUtils.isEmpty(phrase.getLink())) {
            SearchParams params = SearchParams.create(false, activity.trendingLayout, view);
            params.searchInputKeyword = phrase.getPhrase();
            params.searchRequestKeyword = phrase.getPhrase();
            // Both keywords are the phrase and the type is hot search; these params are stored on
            // the activity and then attached to the link request.
            params.searchType = SearchSource.HOT_SEARCH.getValue();
            activity.setSearchParams(params);
            Context context = activity.context;
            DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(phrase.getLink());
            request.sourceStats = params;
            // If the jump fails, control falls through to the plain search below, so a bad link
            // still searches the phrase.
            if(DeepLinkHandler.jumpToPage(context, request, Boolean.FALSE)) {
                // A click is reported only when the jump succeeded, and the method then returns
                // without searching.
                DatongTracker.reportClick(view, null);
                return;
            }
        }

        String keyword = ((RecommendPhrase) adapter.getData().get(position)).getPhrase();
        activity.searchType = SearchSource.HOT_SEARCH;
        activity.reportView = view;
        // The stored position is one-based: the first phrase, at index 0, is recorded as 1.
        activity.position = position + 1;
        activity.inputKeyword = keyword;
        activity.requestKeyword = keyword;
        activity.isReported = false;
        activity.performSearch(keyword, null);
    }
}
