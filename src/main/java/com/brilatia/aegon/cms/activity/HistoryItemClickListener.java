/*
 * Routes three callbacks to different hosts. Editor text ending in "@" fires the editor's
 * text-change listener. A pull-to-refresh reloads the fragment's comments with true. A tapped
 * history item runs a search typed HISTORY_SEARCH. The item-click path sets the same
 * SearchActivity fields as the fallback in AIGCListListener.onItemClick, but has no link branch.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.MyCommentFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import h00.RichEditor;
import com.brilatia.aegon.widgets.NewRichEditor;
import app.model.card.RecommendPhrase;
import app.search.SearchSource;

/**
 * The type of target follows the interface: NewRichEditor for onTextChange, MyCommentFragment for onRefresh and SearchActivity for
 * onItemClick.
 */
public final class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RichEditor.RefreshListener {
    public final Object target;

    public HistoryItemClickListener(Object target) {
        this.target = target;
    }

    /** The editor's text changed: a typed "@" at the end opens the @user picker of the NewRichEditor. */
    @Override  // h00.RichEditor$RefreshListener
    public void onTextChange(String text) {
        NewRichEditor editor = (NewRichEditor) this.target;
        // Only the last character counts: "hi @" fires the listener, "@hi" does not, and null text
        // or no listener does nothing.
        if (text != null && text.endsWith("@") && editor.textChangeListener != null) {
            editor.textChangeListener.onTextChanged();
        }
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout$OnRefreshListener
    public void onRefresh() {
        ((MyCommentFragment) this.target).loadComments(true);
    }

    @Override  // com.chad.library.adapter.base.BaseQuickAdapter$OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchActivity activity = (SearchActivity) this.target;
        activity.getClass();
        String keyword = ((RecommendPhrase) adapter.getData().get(position)).getPhrase();
        activity.searchType = SearchSource.HISTORY_SEARCH;
        activity.reportView = view;
        // The stored position is one-based, so index 0 is recorded as 1.
        activity.position = position + 1;
        activity.inputKeyword = keyword;
        activity.requestKeyword = keyword;
        activity.isReported = false;
        activity.performSearch(keyword, null);
    }
}
