/*
 * onCreate takes the page's URLs and flags from its OpenConfig, and onCreateView wires the
 * adapter, load-more, pull-to-refresh and retry. First loads, refreshes and next pages all go
 * through requestData. Its items, or HomeDataState's preloaded ones through updateHomeData, reach
 * onPageLoaded on the main thread. isLoadFinished and isRefresh decide whether a first load may
 * run again, while nextUrl and nextPageNum drive paging. After each page, the sortType option can
 * reorder the loaded app rows in place.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.cms.model.HeadlineParam;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.pages.other.CmsSortHelper;
import com.brilatia.aegon.pages.other.CommentScoreComparator;
import com.brilatia.aegon.pages.other.CommentTotalComparator;
import com.brilatia.aegon.pages.other.DownloadCountComparator;
import com.brilatia.aegon.pages.other.SizeComparator;
import com.brilatia.aegon.pages.other.SortOption;
import com.brilatia.aegon.pages.other.UpdateDateComparator;
import com.brilatia.aegon.utils.DefaultLoadMoreView;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.cms.CmsItemEntity;
import app.globals.HomeDataState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

/**
 * The CMS feed page: requests the page that the OpenConfig's url names (through CmsRequestCallback
 * and CmsResultMapper) and shows its cards in a MultipleItemCMSAdapter, with pull-to-refresh,
 * paging by nextUrl and the error view of its MultiTypeRecyclerView. OpenConfig.pageConfigs are
 * the page's tabs.
 */
public class CMSFragment extends PageOneFragment implements HomeDataState.HomeDataListener {
    public static final Logger2 logger = new Logger2("CMSFragment");
    /** Start of the last cms/init request, shared by all instances. */
    public static long requestStartTime;

    public Context context;
    public OpenConfigProtos.OpenConfig openConfig;
    public View contentView;
    public MultiTypeRecyclerView multiTypeRecyclerView;
    public MultipleItemCMSAdapter adapter;
    public OnRequestDataLister fragmentActionHandler;
    public DTSearchIdInterface dtSearchIdInterface;
    /**
     * DEFAULT has no comparator, so the server's order is kept.
     */
    public SortOption sortType = SortOption.DEFAULT;
    /**
     * Starts as an empty array, so it is never null, even without pageConfigs.
     */
    public OpenConfigProtos.OpenConfig[] tabs = new OpenConfigProtos.OpenConfig[0];
    public PopupWindow tabPopupWindow;
    /**
     * Passed to CmsRequestCallback with each request.
     */
    public int selectedTabIndex;
    /**
     * cmsRootReqUrl, currentUrl and firstPageUrl all start as the OpenConfig's url; subclasses
     * replace them with their own URLs.
     */
    public String cmsRootReqUrl;
    public String currentUrl;
    public String currentPath;
    public String firstPageUrl;
    public String nextUrl;
    public String lastPath;
    public String pageKey;
    public HeadlineParam headlineParam;
    /**
     * The page number of the last requestData call.
     */
    public int requestType = 1;
    /**
     * The page number of the last page shown; loadNextPage asks for this plus one.
     */
    public int nextPageNum = 1;
    public boolean hasNextPage;
    public boolean needRefreshFirstItem;
    public boolean initRequested;
    public boolean customPageRequested;
    public boolean isHeadline;
    public boolean homeDataChecked;
    public boolean preloaded;
    public boolean isStartupPage;
    public boolean isSearchPage;
    /**
     * Set once a first page has been shown; together with isRefresh it stops onLoadData from
     * loading the same page again.
     */
    public boolean isLoadFinished;
    public boolean isRefresh;

    public static PageOneFragment newInstance(OpenConfigProtos.OpenConfig openConfig) {
        return PageOneFragment.createWithConfig(CMSFragment.class, openConfig);
    }

    public int getLayoutId() {
        return R.layout.fragment_cms;
    }

    public LoadMoreView createLoadMoreView() {
        return new DefaultLoadMoreView();
    }

    public boolean isActionBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
        this.openConfig = get_pageConfig();
        // An empty config lets the field reads below go on; its null url is treated as "".
        if (this.openConfig == null) {
            this.openConfig = new OpenConfigProtos.OpenConfig();
        }
        this.cmsRootReqUrl = this.openConfig.url;
        this.currentUrl = this.cmsRootReqUrl;
        this.firstPageUrl = this.cmsRootReqUrl;
        if (this.openConfig.pageConfigs != null) {
            this.tabs = this.openConfig.pageConfigs;
        }
        String url = this.cmsRootReqUrl == null ? "" : this.cmsRootReqUrl;
        // Used by getPageTag, getPageType and getModuleId.
        this.pageKey = HtmlStringUtils.getLastPathSegment2(url);
        // Plain substring tests on the root url.
        this.isStartupPage = url.contains("cms/init");
        this.isSearchPage = url.contains("search_query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // getLayoutId can be overridden, so subclasses can inflate their own layouts as long as
        // the layout keeps cms_recycler_view.
        View view = inflater.inflate(getLayoutId(), container, false);
        this.contentView = view;
        this.multiTypeRecyclerView = view.findViewById(R.id.cms_recycler_view);
        this.adapter = new MultipleItemCMSAdapter(getActivity(), this.context, new ArrayList<>());
        this.adapter.fragment = this;
        this.adapter.pageFragment = this;
        this.adapter.setLoadMoreView(createLoadMoreView());
        this.multiTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.multiTypeRecyclerView.setAdapter(this.adapter);
        this.adapter.setOnLoadMoreListener(this::loadNextPage, this.multiTypeRecyclerView.getRecyclerView());
        this.multiTypeRecyclerView.setOnRefreshListener(this::refreshData);
        this.multiTypeRecyclerView.setErrorClickLister(v -> refreshData());
        return view;
    }

    /** The first visit loads the page. */
    @Override
    public void onDataRefresh() {
        onLoadData();
    }

    /** Loads the first page unless it is loaded and no refresh was asked for. */
    @Override
    public void onLoadData() {
        // adapter is null before onCreateView. After a first load, isLoadFinished is true and
        // isRefresh is false, so a repeated visit returns here; refreshData sets both flags so
        // that the load runs.
        if (this.adapter == null || (this.isLoadFinished && !this.isRefresh)) {
            return;
        }
        this.multiTypeRecyclerView.showLoading();
        // A first load always uses currentUrl as page 1 in refresh mode, so the list is replaced.
        requestData(1, this.currentUrl, true);
    }

    public void refreshData() {
        this.isRefresh = true;
        this.isLoadFinished = false;
        onLoadData();
    }

    public void refreshPage() {
        refreshData();
    }

    public void reloadContent() {
        refreshData();
    }

    public void loadNextPage() {
        // With no next URL, paging ends here without a request.
        if (TextUtils.isEmpty(this.nextUrl)) {
            this.adapter.loadMoreEnd();
            return;
        }
        // For example, after page 1 has loaded, the next request is for page 2 at nextUrl.
        requestData(this.nextPageNum + 1, this.nextUrl, false);
    }

    /**
     * A refresh (re)starts at the root url (CmsRequestCallback), replaces the list and resets
     * paging; a next page is appended.
     */
    public void requestData(int pageNo, String url, boolean refresh) {
        this.requestType = pageNo;
        // refresh is passed twice, together with the selected tab, to the request callback; the
        // mapper turns the answer into CMS items.
        Observable.create(new CmsRequestCallback(this, url, refresh, false, refresh, this.selectedTabIndex))
                .map(new CmsResultMapper(this, refresh, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new DispatchConsumer(this, 0))
                .subscribe(items -> onPageLoaded((List<CmsItemEntity>) items, refresh, pageNo),
                        throwable -> onLoadFailed((Throwable) throwable));
    }

    /** Reloads the current url as the first page. */
    public void updateData(int pageNo, String path, boolean refresh, boolean forceRequest) {
        // Only the path is stored; the request goes to currentUrl as before.
        this.currentPath = path;
        requestData(pageNo, this.currentUrl, refresh);
    }

    /** Shows items that HomeDataState preloaded, instead of the network answer. */
    public void updateHomeData(List items, String url, boolean forceRequest, boolean refresh, int tabIndex) {
        // Marks that preloaded home data was used.
        this.homeDataChecked = true;
        this.currentPath = url;
        // The copy keeps the shown list apart from the caller's list.
        List<CmsItemEntity> list = new ArrayList<>(items);
        // Posted to the main looper so that onPageLoaded runs on the main thread, as it does for
        // network answers; preloaded data always counts as page 1.
        new Handler(Looper.getMainLooper()).post(() -> onPageLoaded(list, refresh, 1));
    }

    public void onPageLoaded(List<CmsItemEntity> items, boolean refresh, int pageNo) {
        // A page that arrives after the view is gone, or before it exists, is dropped.
        if (this.adapter == null) {
            return;
        }
        this.nextPageNum = pageNo;
        if (refresh) {
            // A refresh replaces the rows and records that the first page is loaded, so later
            // onLoadData calls are skipped.
            this.adapter.setNewData(items);
            this.isLoadFinished = true;
            this.isRefresh = false;
        } else {
            this.adapter.addData(items);
        }
        // Sorting runs over all rows, so app rows from earlier pages take part again.
        sortLoadedApps();
        // Paging stays open if either hasNextPage or a non-empty nextUrl says more is left.
        if (this.hasNextPage || !TextUtils.isEmpty(this.nextUrl)) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd();
        }
        // With no rows, the empty state is shown without an error.
        if (this.adapter.getData().isEmpty()) {
            this.multiTypeRecyclerView.updateEmptyState(null, null);
        } else {
            this.multiTypeRecyclerView.showContent();
        }
    }

    /** The comparator of a sort option (pages/other), or null for the server's own order. */
    public static Comparator<CmsItemEntity> sortComparator(SortOption option) {
        // DEFAULT and any option not listed here give null.
        switch (option) {
            case SCORE_DOWN: return new CommentScoreComparator<>();
            case DOWNLOAD_DOWN: return new DownloadCountComparator<>();
            case UPDATE_DOWN: return new UpdateDateComparator<>();
            case COMMENT_DOWN: return new CommentTotalComparator<>();
            case PACKAGE_SIZE_DOWN: return new SizeComparator<>();
            default: return null;
        }
    }

    /**
     * A result tab's sort (sortType) orders the loaded app rows by the field it names; the rows
     * without an app keep their places. The first rows lose their top spacing afterwards.
     */
    public void sortLoadedApps() {
        Comparator<CmsItemEntity> comparator = sortComparator(this.sortType);
        if (comparator == null) {
            return;
        }
        List<CmsItemEntity> data = this.adapter.getData();
        List<Integer> places = new ArrayList<>();
        List<CmsItemEntity> apps = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CmsItemEntity item = data.get(i);
            // Only rows whose card carries data count as app rows; null rows and other rows are
            // left in place.
            if (item != null && item.cardData != null && !item.cardData.getData().isEmpty()) {
                places.add(i);
                apps.add(item);
            }
        }
        // List.sort is stable, so app rows that compare equal keep their order. For example, app
        // rows at places 1, 3 and 4 are sorted and written back into those same slots, while rows
        // 0 and 2 stay where they were.
        apps.sort(comparator);
        for (int i = 0; i < places.size(); i++) {
            data.set(places.get(i), apps.get(i));
        }
        // Rows have moved, so the spacing of the first items is reset and the whole list is
        // redrawn.
        CmsSortHelper.INSTANCE.clearFirstItemsSpacing(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void onLoadFailed(Throwable throwable) {
        // This logs currentUrl even when the failing request was for nextUrl.
        logger.info("request failed, url: {}", this.currentUrl);
        if (this.adapter == null) {
            return;
        }
        // Clearing isRefresh lets a later onLoadData retry if no page has loaded, while a loaded
        // page stays guarded.
        this.isRefresh = false;
        this.adapter.loadMoreFail();
        this.multiTypeRecyclerView.updateEmptyState(throwable, null);
    }

    public void onApiEvent(Disposable disposable) {
        addExposureListener(disposable);
    }

    public void onMainTabChanged() {
    }

    public void onTabChanged() {
        // The current url becomes the first-page url of the tab just chosen.
        this.firstPageUrl = this.currentUrl;
    }

    public void onPageInvisible() {
        pausePage();
    }

    public void pausePage() {
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageInvisible();
    }

    public void reportResultCount(int count, String searchId) {
        logger.info("result count: {}, searchId: {}", count, searchId);
    }

    /** The page's scene: extras "scene" of its OpenConfig, else the default one. */
    @Override
    public long getSceneId() {
        // For example, a scene of "42" gives 42, while "4a", an empty value or no extras falls
        // back to the base scene. A digit string beyond the long range still makes parseLong throw
        // NumberFormatException.
        if (this.openConfig != null && this.openConfig.extras != null) {
            String scene = this.openConfig.extras.get("scene");
            if (!TextUtils.isEmpty(scene) && TextUtils.isDigitsOnly(scene)) {
                return Long.parseLong(scene);
            }
        }
        return super.getSceneId();
    }

    public long getScene() {
        return getSceneId();
    }

    public long getPageScene() {
        return getSceneId();
    }

    public long pageId() {
        return getSceneId();
    }

    public String getPageId() {
        return getPageTag();
    }

    public String getPageType() {
        return this.pageKey;
    }

    public String getModuleId() {
        return this.pageKey;
    }

    @Override
    public String getPageTag() {
        // For example, a pageKey of "featured" gives "page_cms_featured"; an empty key uses the
        // base tag.
        return TextUtils.isEmpty(this.pageKey) ? super.getPageTag() : "page_cms_" + this.pageKey;
    }

    /** Gives the search id that the result page reports with. */
    public interface DTSearchIdInterface {
    }

    /** Receives a topic list answer that the page asked for. */
    public interface OnRequestDataLister {
        void onTopicListResponse(ResultResponseProtos.ResponseWrapper response);
    }
}
