/*
 * Presenter for the search card list. onApiEvent ties a request's subscription to this presenter.
 * Two static helpers serve the search code: one turns keyword strings into card items, and the
 * other reports a search request to the tracker.
 */
package app.comment;

import android.view.View;

import io.reactivex.disposables.Disposable;

import app.model.card.RecommendPhrase;
import app.listview.CardListView;

import com.brilatia.aegon.app.client.P2PConfigHandler;
import com.brilatia.aegon.helper.prefs.SearchPreferences;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchPresenter extends Releasable<CardListView> {
    public SearchPreferences searchHistoryPrefs;
    public View view;

    /** A request of this presenter started: its subscription is released with the presenter. */
    public void onApiEvent(Disposable event) {
        addDisposable(event);
    }

    /**
     * Wraps each string in a RecommendPhrase in the same order; an empty list gives an empty list. A
     * non-String element throws ClassCastException.
     */
    public static ArrayList toKeywordItems(SearchPresenter presenter, List keywordData) {
        ArrayList items = new ArrayList<>();
        for (String keyword : (List<String>) keywordData) {
            items.add(new RecommendPhrase(keyword));
        }
        return items;
    }

    /**
     * Reports a page-level "SearchRequest" event with the given scene on every call. Only when
     * view is non-null does it also report an element impression on that view, with the same keys
     * but the scene fixed to "6077". The arguments are put into the maps as given.
     */
    public static void trackSearchRequest(View view, String scene, String searchInputKeyword, String searchRequestKeyword,
                                          String searchType, String searchId) {
        HashMap extraParams = P2PConfigHandler.buildMap(
                "scene", scene,
                "search_input_keyword", searchInputKeyword);
        extraParams.put("search_request_keyword", searchRequestKeyword);
        extraParams.put("search_type", searchType);
        extraParams.put("search_id", searchId);
        extraParams.put("dt_pgid", "page_search");
        DatongTracker.reportEvent("SearchRequest", extraParams);
        if (null != view) {
            HashMap params = P2PConfigHandler.buildMap(
                    "scene", "6077",
                    "search_input_keyword", searchInputKeyword);
            params.put("search_request_keyword", searchRequestKeyword);
            params.put("search_type", searchType);
            params.put("search_id", searchId);
            params.put("dt_pgid", "page_search");
            // The element id is set before the impression is reported, so the impression is tied
            // to the id "scene".
            DatongTracker.setElementId(view, "scene");
            DatongTracker.reportElementEvent("dt_imp", view, params, null);
            params.toString();
            AppLogger.log();
        }
        extraParams.toString();
        AppLogger.log();
    }
}
