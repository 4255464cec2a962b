/*
 * Handles taps on the main tab's search box, with throttling from ThrottledClickListener. The
 * keyword shown is the marquee view's displayed child in its data list. A keyword with a URL opens
 * that link through DeepLinkHandler. A keyword without one opens SearchActivity with the keyword
 * config as the hint. With no marquee view or no matching keyword, the plain search screen opens.
 * Both keyword paths bind report data to the search layout first.
 */
package com.brilatia.aegon.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.cms.activity.SearchActivity;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.search_box.MarqueeView;
import com.zendedex.community.R;

import java.util.HashMap;
import java.util.List;

import app.listeners.ThrottledClickListener;
import app.model.card.SearchWordConfig;
import params.SearchParams;

public final class SearchBoxClickHandler extends ThrottledClickListener {

    public final MainTabActivity activity;

    public SearchBoxClickHandler(MainTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final SearchParams createClickEvent() {
        MainTabActivity activity = this.activity;
        List<SearchWordConfig> data = activity.searchMarqueeView.getData();
        int position = activity.searchMarqueeView.getDisplayedChild();
        // A displayed child past the end of the data (including an empty list) yields no click
        // event.
        if (position >= data.size()) {
            return null;
        }
        SearchWordConfig config = data.get(position);
        SearchParams sourceStats = SearchParams.newInstance();
        sourceStats.searchDefaultKeyword = config.getKeyword();
        // The position is 1-based text: child 0 gives "1".
        sourceStats.searchDefaultKeywordPosition = String.valueOf(position + 1);
        return sourceStats;
    }

    @Override
    public final void onViewClicked(View v) {
        MainTabActivity activity = this.activity;
        // The screen class and position are set before any navigation, so the opened page can read
        // them.
        LogEventKeys.screenClass = activity.context.getString(R.string.prv_screen_class);
        LogEventKeys.screenPosition = activity.context.getString(R.string.prv_screen_search_position_search_menu);
        MarqueeView marqueeView = activity.searchMarqueeView;
        // Without a marquee view there is no keyword, so plain search opens.
        if (marqueeView == null) {
            AppNavigator.openSearch(activity.context);
            return;
        }
        List<SearchWordConfig> data = marqueeView.getData();
        int displayedChild = activity.searchMarqueeView.getDisplayedChild();
        if (displayedChild >= data.size()) {
            AppNavigator.openSearch(activity.context);
            return;
        }
        SearchWordConfig config = data.get(displayedChild);
        String url = config.getUrl();
        boolean isEmpty = TextUtils.isEmpty(url);
        Context context = activity.context;
        // A null or empty URL skips the deep link and falls through to the SearchActivity path.
        if (!isEmpty) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("search_default_keyword", config.getKeyword());
            // The reported position comes from the config's own index plus one, not from the
            // displayed child as in createClickEvent.
            params.put("search_default_keyword_position", config.getIndex() + 1);
            params.put("url", url);
            DatongTracker.bindElementWithParams(activity.searchLayout, "search_box", params, false);
            DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(url);
            // createClickEvent reads the marquee again, so the request's stats match the displayed
            // keyword at this moment.
            request.sourceStats = this.createClickEvent();
            DeepLinkHandler.jumpToPage(context, request, Boolean.FALSE);
            return;
        }
        if (displayedChild < data.size()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("search_default_keyword", config.getKeyword());
            params.put("search_default_keyword_position", config.getIndex() + 1);
            DatongTracker.bindElementWithParams(activity.searchLayout, "search_box", params, false);
            Intent intent = new Intent(context, SearchActivity.class);
            // The whole keyword config goes to SearchActivity as "key_search_hint".
            intent.putExtra("key_search_hint", config);
            context.startActivity(intent);
            return;
        }
        AppNavigator.openSearch(context);
    }
}
