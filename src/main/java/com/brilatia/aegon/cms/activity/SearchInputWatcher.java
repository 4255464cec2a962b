/*
 * Drives the search screen from the query box: after each edit an empty query switches back to the
 * start page and a non-empty one switches to the suggestion list, each time showing the start
 * banner and releasing any result. Only afterTextChanged does work, and only while
 * SearchActivity.isSearching is false. Source, search and scene events are reported only when the
 * screen actually changes page, which is detected from which views were visible before the switch.
 */
package com.brilatia.aegon.cms.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.room.o_2;

import com.brilatia.aegon.app.client.P2PConfigHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.google.android.gms.internal.ads.m1_2;
import app.page.PageType;
import params.SearchParams;
import app.search.SearchSource;
import app.detail.VideoListStopScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class SearchInputWatcher implements TextWatcher {
    public final SearchActivity searchActivity;

    public SearchInputWatcher(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With isSearching true every edit is ignored, including clearing, so no page switch or
        // report happens.
        if (!searchActivity.isSearching) {
            if (TextUtils.isEmpty(s)) {
                // 输入清空：回到搜索起始页
                searchActivity.clearIcon.setVisibility(View.GONE);
                if (searchActivity.autoCompleteRecycler.getVisibility() == View.VISIBLE) {
                    m1_2.n(PageType.SearchSuggestion);
                } else if (searchActivity.resultScrollView.getVisibility() == View.VISIBLE) {
                    m1_2.n(PageType.SearchResult);
                }
                m1_2.m(PageType.SearchStart);
                // A GONE start page means the user is coming from suggestions or results; staying
                // on the start page skips all the reports below.
                if (searchActivity.searchScrollView.getVisibility() == View.GONE) {
                    SearchParams params = searchActivity.sourceInfo;
                    // sourceInfo may be null, in which case no source report is sent but the
                    // search parameters are still reset.
                    if (params != null) {
                        searchActivity.reportSource(params.sourceScene, 
                                params.sourcePosition, 
                                params.sourceSmallPosition, 
                                params.sourceModelType, 
                                params.sourceModuleName, 
                                params.sourceRecommendId, 
                                params.sourceAdType);
                    }
                    // params now points at searchActivity.searchParams, so the resets below and
                    // the recommendId given to reportSearch come from that object, not from
                    // sourceInfo.
                    params = searchActivity.searchParams;
                    params.searchId = "";
                    params.searchSortType = "";
                    params.searchType = SearchSource.UNKNOWN.getValue();
                    params.searchRequestKeyword = "";
                    params.searchInputKeyword = "";
                    params.searchDefaultKeyword = "";
                    params.searchDefaultKeywordPosition = "";
                    params.searchResultNum = "";
                    // A fresh random UUID string is passed with rootContent on each page switch,
                    // here and in the suggestion branch.
                    o_2.m(searchActivity.rootContent, UUID.randomUUID().toString());
                    searchActivity.reportSearch(
                            -1,
                            null,
                            null,
                            6009L,
                            null,
                            params.recommendId
                    );
                    // The scene 6009 event carries an empty search_id, search_type and keywords,
                    // matching the parameters just reset.
                    HashMap reportParams = P2PConfigHandler.buildMap("search_id",
                            "",
                            "search_type",
                            ""
                    );
                    reportParams.put("search_input_keyword", "");
                    reportParams.put("search_request_keyword", "");
                    reportParams.put("scene", 6009L);
                    DatongTracker.trackEvent(searchActivity.rootContent, "scene", reportParams, false);
                }
                new VideoListStopScrollListener().checkActivityVideo(searchActivity.activity);
                // Visibility is set after the reports above, because those checks read the
                // previous visibility of these views.
                searchActivity.searchScrollView.setVisibility(View.VISIBLE);
                searchActivity.resultScrollView.setVisibility(View.GONE);
                searchActivity.autoCompleteRecycler.setVisibility(View.GONE);
                searchActivity.releaseSearchResult();
                searchActivity.startBannerRoot.setVisibility(View.VISIBLE);
                searchActivity.resultBannerRoot.setVisibility(View.GONE);
                searchActivity.showStartBanner();
                DatongTracker.trackExposure(searchActivity.startBannerRoot);
            } else {
                // 有输入：切换到联想词列表，并延迟请求联想结果
                searchActivity.clearIcon.setVisibility(View.VISIBLE);
                // Old suggestions are cleared at once, so the list holds nothing from the earlier
                // text while the delayed message is pending.
                searchActivity.autoCompleteAdapter.replaceData(new ArrayList<>());
                if (searchActivity.searchScrollView.getVisibility() == View.VISIBLE) {
                    m1_2.n(PageType.SearchStart);
                } else if (searchActivity.resultScrollView.getVisibility() == View.VISIBLE) {
                    m1_2.n(PageType.SearchResult);
                }
                m1_2.m(PageType.SearchSuggestion);
                // A suggestion list that is already visible means the user is still typing, so the
                // source and scene 6077 reports are sent only on entering suggestions.
                if (searchActivity.autoCompleteRecycler.getVisibility() == View.GONE) {
                    o_2.m(searchActivity.rootContent, UUID.randomUUID().toString());
                    searchActivity.reportSource(6009L, null, null, -1, null, searchActivity.searchParams.sourceRecommendId, 0);
                    searchActivity.reportScene(6077L);
                    HashMap<String, Object> reportParams = new HashMap<>();
                    reportParams.put("search_id", "");
                    reportParams.put("search_type", "");
                    reportParams.put("search_input_keyword", "");
                    reportParams.put("search_request_keyword", "");
                    reportParams.put("scene", 6077L);
                    DatongTracker.trackEvent(searchActivity.rootContent, "scene", reportParams, false);
                }
                searchActivity.searchScrollView.setVisibility(View.GONE);
                searchActivity.resultScrollView.setVisibility(View.GONE);
                searchActivity.releaseSearchResult();
                searchActivity.autoCompleteRecycler.setVisibility(View.VISIBLE);
                searchActivity.startBannerRoot.setVisibility(View.VISIBLE);
                searchActivity.resultBannerRoot.setVisibility(View.GONE);
                searchActivity.showStartBanner();
                DatongTracker.trackExposure(searchActivity.startBannerRoot);
                // Each edit cancels any pending message 1 and posts a new one 500 ms later, so
                // typing "a" then "b" 100 ms apart leaves a single message at 600 ms.
                if (searchActivity.searchHandler.hasMessages(1)) {
                    searchActivity.searchHandler.removeMessages(1);
                }
                searchActivity.searchHandler.sendEmptyMessageDelayed(1, 500);
            }
        }

    }
}
