package com.brilatia.aegon.cms.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.cms.adapter.SearchAutoCompleteRecyclerAdapter;
import com.brilatia.aegon.cms.adapter.SearchPhraseAdapter;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.helper.prefs.SearchPreferences;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.widgets.viewpager.CustomViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zendedex.community.R;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.comment.SearchHistoryObserver;
import app.comment.SearchHistorySaver;
import app.comment.SearchPresenter;
import app.comment.SearchSuggestObserver;
import app.comment.UriSearchRouter;
import app.listview.CardListView;
import app.model.card.SearchWordConfig;
import app.search.SearchSource;
import app.searchresult.ComprehensiveSortController;
import app.searchresult.SearchResultState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import params.SearchParams;

/**
 * The search screen. It has three pages over one search box: the start page (search history and
 * trending phrases), the suggestion list while text is typed, and the result page with its tabs.
 * The box's listeners (SearchInputWatcher, SearchEditorActionListener, ...) switch the pages and
 * start searches through performSearch; the history is kept by SearchPresenter's preferences.
 */
public class SearchActivity extends BaseActivity implements CardListView, CMSFragment.DTSearchIdInterface {
    public static final int ZERO = 0;
    /** The result tab of the last search (0 all, 1 apps, 2 users, 3 comments, 4 hashtags). */
    public static int searchMode = 0;

    static final String KEY_SEARCH_HISTORY = "key_search_history";
    static final String EXTRA_SEARCH_HINT = "key_search_hint";
    /** Message of searchHandler that asks for the suggestions of the current text. */
    static final int MSG_SUGGEST = 1;

    public final Activity activity = this;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler searchHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_SUGGEST) {
            requestSuggestions(getInputText());
        }
        return true;
    });

    public SearchPresenter presenter;
    public View rootContent;
    public View searchBox;
    public EditText searchEditText;
    /** The same field as searchEditText (the clear icon empties it). */
    public EditText searchInput;
    public View clearIcon;
    public View searchScrollView;
    public View resultScrollView;
    public View startBannerRoot;
    public View resultBannerRoot;
    public View historyLayout;
    public View historyExpandIndicator;
    public View hotExpandIndicator;
    public View trendingLayout;
    public RecyclerView historyRecycler;
    public RecyclerView trendingRecycler;
    public RecyclerView hotSearchRecycler;
    public RecyclerView autoCompleteRecycler;
    public BaseQuickAdapter historyAdapter;
    public BaseQuickAdapter trendingAdapter;
    public BaseQuickAdapter autoCompleteAdapter;
    public TabLayout resultTabs;
    /** The result pages of the last search (ComprehensiveSortController builds them per search). */
    public CustomViewPager resultPager;
    public View resultTabSplitLine;
    public View sortPopupWin;
    public ComprehensiveSortController resultPages;
    public Object expController;

    /** Where the user came from; reported again when the start page shows. */
    public SearchParams sourceInfo;
    /** The hint keyword the screen was opened with (searched when the box is left empty). */
    public SearchWordConfig hintConfig;
    public SearchSource searchType = SearchSource.UNKNOWN;
    public String inputKeyword = "";
    public String requestKeyword = "";
    /** The keyword of the last search, taken once by the result report. */
    public String lastKeyword;
    public String searchId = "";
    public View reportView;
    public int position;
    public int pendingPosition;
    public boolean isReported;
    public boolean isResultReady;
    /** True while the box's text is set by a search, so the text watcher leaves the pages alone. */
    public boolean isSearching;
    /** Whether the running search was started by typing (suggestions) rather than by a tap. */
    public boolean isRealTimeSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public String getPageName() {
        return "page_search";
    }

    @Override
    public void initView() {
        presenter = new SearchPresenter();
        presenter.setPresenter(this);
        presenter.searchHistoryPrefs = new SearchPreferences(this);
        rootContent = findViewById(R.id.search_root);
        presenter.view = rootContent;
        searchBox = findViewById(R.id.search_box_layout);
        searchEditText = findViewById(R.id.search_edit_text);
        searchInput = searchEditText;
        clearIcon = findViewById(R.id.search_clear_icon);
        searchScrollView = findViewById(R.id.search_start_scroll);
        resultScrollView = findViewById(R.id.search_result_layout);
        startBannerRoot = findViewById(R.id.search_start_banner);
        resultBannerRoot = findViewById(R.id.search_result_banner);
        historyLayout = findViewById(R.id.search_history_layout);
        historyExpandIndicator = findViewById(R.id.search_history_expand);
        hotExpandIndicator = findViewById(R.id.search_hot_expand);
        trendingLayout = findViewById(R.id.search_trending_layout);
        historyRecycler = findViewById(R.id.search_history_recycler);
        trendingRecycler = findViewById(R.id.search_trending_recycler);
        hotSearchRecycler = findViewById(R.id.search_hot_hashtag_recycler);
        autoCompleteRecycler = findViewById(R.id.search_auto_complete_recycler);
        resultTabs = findViewById(R.id.tab_layout);
        resultPager = findViewById(R.id.view_pager);
        resultTabSplitLine = findViewById(R.id.view_split_line);
        sortPopupWin = findViewById(R.id.search_result_sort_popup_win);

        historyAdapter = new SearchPhraseAdapter(new ArrayList<>(), SearchSource.HISTORY_SEARCH);
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        historyRecycler.setLayoutManager(createTagLayoutManager(1, true));
        historyRecycler.setAdapter(historyAdapter);
        trendingAdapter = new SearchPhraseAdapter(new ArrayList<>(), SearchSource.HOT_SEARCH);
        trendingAdapter.setOnItemClickListener(new AIGCListListener(this));
        trendingRecycler.setLayoutManager(createTagLayoutManager(2, false));
        trendingRecycler.setAdapter(trendingAdapter);
        autoCompleteAdapter = new SearchAutoCompleteRecyclerAdapter(this);
        autoCompleteRecycler.setLayoutManager(new LinearLayoutManager(this));
        autoCompleteRecycler.setAdapter(autoCompleteAdapter);
        for (String title : getResources().getStringArray(R.array.search_result_tabs)) {
            resultTabs.addTab(resultTabs.newTab().setText(title));
        }

        searchEditText.addTextChangedListener(new SearchInputWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnTouchListener(new SearchTouchListener(this));
        findViewById(R.id.search_back).setOnClickListener(new ClickDispatchListener(this, 0));
        findViewById(R.id.search_history_delete).setOnClickListener(new SearchHistoryClickListener(this, 0));
        historyExpandIndicator.setOnClickListener(new SearchFoldToggleClickListener(this));
        hotExpandIndicator.setOnClickListener(new SearchSecondaryFoldClickListener(this));
        clearIcon.setOnClickListener(v -> searchInput.setText(null));
    }

    @Override
    public void initData() {
        sourceInfo = searchParams;
        Serializable hint = getIntent().getSerializableExtra(EXTRA_SEARCH_HINT);
        if (hint instanceof SearchWordConfig) {
            hintConfig = (SearchWordConfig) hint;
            searchEditText.setHint(hintConfig.getKeyword());
        }
        String history = presenter.searchHistoryPrefs.getString2(KEY_SEARCH_HISTORY, "");
        List<String> keywords = TextUtils.isEmpty(history) ? null : JsonUtils.parseStringList(history);
        showCards(SearchPresenter.toKeywordItems(presenter, keywords == null ? new ArrayList<>() : keywords));
        mainHandler.postDelayed(new SearchActivityRunnable(this), 200);
    }

    /** The text in the box, trimmed ("" when empty). */
    public String getInputText() {
        return searchEditText == null || searchEditText.getText() == null ? "" : searchEditText.getText().toString().trim();
    }

    /** The hint keyword shown in the empty box, or "". */
    public String getHintKeyword() {
        return hintConfig == null || hintConfig.getKeyword() == null ? "" : hintConfig.getKeyword();
    }

    public void setSearchParams(SearchParams params) {
        applySearchParams(params);
    }

    /**
     * Searches keyword: the box shows it, it goes to the top of the history, the result page
     * shows on the current tab and the search is reported once (isReported). sortType is the
     * result sort to ask for; null keeps none.
     */
    public void performSearch(String keyword, String sortType) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        isSearching = true;
        searchEditText.setText(keyword);
        searchEditText.setSelection(searchEditText.getText().length());
        isSearching = false;
        hideKeyboard();
        searchHandler.removeMessages(MSG_SUGGEST);
        lastKeyword = inputKeyword;
        searchId = UUID.randomUUID().toString();
        searchParams.searchId = searchId;
        searchParams.searchType = searchType.getValue();
        searchParams.searchInputKeyword = inputKeyword;
        searchParams.searchRequestKeyword = requestKeyword;
        searchParams.searchSortType = sortType == null ? "" : sortType;
        clearIcon.setVisibility(View.VISIBLE);
        searchScrollView.setVisibility(View.GONE);
        autoCompleteRecycler.setVisibility(View.GONE);
        startBannerRoot.setVisibility(View.GONE);
        resultScrollView.setVisibility(View.VISIBLE);
        resultBannerRoot.setVisibility(View.VISIBLE);
        resultPages = new ComprehensiveSortController(new SearchResultState(keyword, null, this, resultTabs, resultPager,
                searchType, getSupportFragmentManager(), resultTabSplitLine, sortPopupWin, ""));
        setResultTab(searchMode);
        if (!isReported) {
            SearchPresenter.trackSearchRequest(reportView, String.valueOf(getSceneId()), inputKeyword, requestKeyword,
                    searchType.getValue(), searchId);
            isReported = true;
        }
        isResultReady = true;
        Observable.create(new SearchHistorySaver(presenter, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchHistoryObserver(presenter));
    }

    /** Selects result tab index (see searchMode); an index out of range is ignored. */
    public void setResultTab(int index) {
        if (index < 0 || index >= resultTabs.getTabCount()) {
            return;
        }
        searchMode = index;
        TabLayout.Tab tab = resultTabs.getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /** Leaves the result page: the result state of the last search is dropped. */
    public void releaseSearchResult() {
        isResultReady = false;
        lastKeyword = null;
        searchId = "";
    }

    public void showStartBanner() {
        startBannerRoot.setVisibility(View.VISIBLE);
    }

    /** Where the page was entered from (the source_* report params). */
    public void reportSource(long scene, String position, String smallPosition, int modelType, String moduleName,
                             String recommendId, int adType) {
        setPrePageInfo(scene, position, smallPosition, modelType, moduleName, recommendId, adType);
    }

    public void reportScene(long scene) {
        searchParams.scene = scene;
    }

    /** The module the next report belongs to. */
    public void reportSearch(int modelType, String position, String smallPosition, long scene, String moduleName,
                             String recommendId) {
        searchParams.modelType = modelType;
        searchParams.position = position;
        searchParams.smallPosition = smallPosition;
        searchParams.scene = scene;
        searchParams.moduleName = moduleName;
        searchParams.recommendId = recommendId;
    }

    public void setSearchReportInfo(String searchId, String sortType, String searchType, String requestKeyword,
                                    String inputKeyword, String searchResultNum, String defaultKeyword, String defaultKeywordPosition) {
        searchParams.searchResultNum = searchResultNum;
        searchParams.searchSortType = sortType;
        searchParams.searchType = searchType;
        searchParams.searchRequestKeyword = requestKeyword;
        searchParams.searchInputKeyword = inputKeyword;
        searchParams.searchId = searchId;
        searchParams.searchDefaultKeyword = defaultKeyword;
        searchParams.searchDefaultKeywordPosition = defaultKeywordPosition;
    }

    public void setModuleReportInfo(int modelType, String position, String smallPosition, int adType, String moduleName,
                                    String recommendId, long scene, String popType) {
        searchParams.modelType = modelType;
        searchParams.position = position;
        searchParams.smallPosition = smallPosition;
        searchParams.adType = adType;
        searchParams.moduleName = moduleName;
        searchParams.recommendId = recommendId;
        searchParams.scene = scene;
        searchParams.popType = popType;
    }

    /** Layout of the history and trending phrase lists: rows of tags, folded to maxLines lines. */
    public RecyclerView.LayoutManager createTagLayoutManager(int maxLines, boolean history) {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    void requestSuggestions(String keyword) {
        if (TextUtils.isEmpty(keyword) || autoCompleteRecycler.getVisibility() != View.VISIBLE) {
            return;
        }
        inputKeyword = keyword;
        Observable.create(new UriSearchRouter(presenter, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchSuggestObserver(presenter, null));
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        searchHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        presenter.dispose();
        super.onDestroy();
    }

    // CardListView: what SearchPresenter's observers deliver.

    /** Trending phrases of the start page. */
    @Override
    public void showCommonCards(List<CommonCardItem> commonCardItemList) {
        trendingAdapter.replaceData(commonCardItemList == null ? new ArrayList<>() : commonCardItemList);
        trendingLayout.setVisibility(trendingAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Suggestions for the typed text. */
    @Override
    public void showCardList(List cardList) {
        autoCompleteAdapter.replaceData(cardList);
    }

    @Override
    public void appendCards(ArrayList list) {
        trendingAdapter.addData(list);
        trendingLayout.setVisibility(trendingAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideCards() {
        trendingAdapter.replaceData(new ArrayList<>());
    }

    /** The search history, newest first. */
    @Override
    public void showCards(ArrayList list) {
        historyAdapter.replaceData(list);
        historyLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        historyRecycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNoNetwork() {
        trendingLayout.setVisibility(View.GONE);
    }

    /** Shown after the history was cleared: the history section empties. */
    @Override
    public void showNetworkError() {
        showCards(new ArrayList());
    }
}
