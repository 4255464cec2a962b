/*
 * Shows the followed apps of one user, whose id newInstance stores in a PageConfig argument and
 * onCreate reads back. onCreateView builds the list once and starts the first load. Each load runs
 * an AppFocusListRequest Observable, hands the answer to showPage on the main thread, and showPage
 * keeps the server's next URL for the next load-more call. Every subscription is added to the
 * adapter's CompositeDisposable, which onDestroyView empties so pending loads stop with the view.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.AppListResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.error.ServiceException;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The apps a user follows (the first page of UserFocusActivity's pager), paged by the next URL the
 * server returns. Swipe refresh, load-more, the retry views and the first load all go through
 * loadData.
 */
public class AppFocusListFragment extends AbstractPageFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public String userId;
    /**
     * The paging URL from the last page shown; null or empty once the server sends none.
     */
    public String nextUrl;
    /**
     * Kept after the first inflation so that later onCreateView calls reuse the same list and its
     * loaded rows.
     */
    public View rootView;

    public FragmentActivity activity;
    public MultiTypeRecyclerView recyclerView;
    public AppFocusListAdapter adapter;

    public static AbstractPageFragment newInstance(String userId) {
        PageConfig pageConfig = new PageConfig(0);
        // A new PageConfig may have no argument map, so one is created before the id is put in.
        if (PageConfig.getArguments(pageConfig) == null) {
            PageConfig.setArguments(pageConfig, new LinkedHashMap<>());
        }
        // String.valueOf turns a null id into the text "null", so the argument is never a null
        // value.
        PageConfig.getArguments(pageConfig).put("user_id_key", String.valueOf(userId));
        return newInstance(AppFocusListFragment.class, pageConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userId = getPageArgument("user_id_key");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation; a reused one leaves its old parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_app_focus_list, container, false);
        recyclerView = rootView.findViewById(R.id.multi_type_recycler_view);
        adapter = new AppFocusListAdapter(R.layout.item_app_focus_list, new ArrayList<>());
        adapter.context = activity;
        // Collects the Disposable of each load; onDestroyView clears it.
        adapter.adapterCallback = new CompositeDisposable();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setErrorClickLister(new ClickActionHandler2(this, 0));
        recyclerView.setNoDataClickLister(new DebugInfoClickListener(this, 0));
        recyclerView.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView.getRecyclerView());
        // A null url with isRefresh false asks for the first page, which replaces the still empty
        // list.
        loadData(null, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        if (adapter != null && adapter.adapterCallback != null) {
            // clear disposes the pending loads but, unlike dispose, leaves the container usable,
            // so loads added after a reused root view can still be cancelled.
            adapter.adapterCallback.clear();
        }
        super.onDestroyView();
    }

    @Override
    public final void onRefresh() {
        loadData(null, true);
    }

    @Override
    public final void onLoadMoreRequested() {
        // The stored URL is passed on as the page to fetch.
        loadData(nextUrl, false);
    }

    /**
     * A null or empty url asks for the first page of the user's followed apps (the list is then
     * replaced); any other url is the next page, appended.
     */
    public final void loadData(String url, boolean isRefresh) {
        // Loads can only start once onCreate has stored an activity.
        if (activity == null) {
            return;
        }
        // For example, null or "" counts as a first page, and "…?page=2" counts as a later page.
        final boolean isFirstPage = TextUtils.isEmpty(url);
        // Subscribed on the calling (main) thread: the request shows the loading view, and
        // NetworkApi.get answers through its callback.
        Observable.create(new AppFocusListRequest(this, url, isFirstPage, isRefresh))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that clearing the container in onDestroyView stops this
                        // load.
                        if (adapter.adapterCallback != null) {
                            adapter.adapterCallback.add(d);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        showPage((ResultResponseProtos.ResponseWrapper) value, isFirstPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A later page that fails only marks load-more as failed, and the rows
                        // already shown stay.
                        if (!isFirstPage) {
                            adapter.loadMoreFail();
                            return;
                        }
                        if (e instanceof ServiceException) {
                            // A ServiceException carries its own message to show, while other
                            // errors get the default error view.
                            recyclerView.showErrorMessage(((ServiceException) e).displayMessage);
                        } else {
                            recyclerView.showDefaultError();
                        }
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        // This runs after onNext has updated the rows, so a first page with no
                        // apps shows the empty message instead of the list.
                        if (adapter.getData().isEmpty()) {
                            recyclerView.showErrorRes(R.string.load_failed_empty);
                        } else {
                            recyclerView.showContent();
                        }
                    }
                });
    }

    /** A first page replaces the rows, a later one is appended; an empty next URL ends paging. */
    final void showPage(ResultResponseProtos.ResponseWrapper responseWrapper, boolean isFirstPage) {
        // With no payload, appList is null: no rows are added, nextUrl becomes null, and paging
        // ends.
        AppListResponseProtos.AppListResponse appList =
                responseWrapper.payload == null ? null : responseWrapper.payload.appListResponse;
        List<AppDetailInfoProtos.AppDetailInfo> apps = new ArrayList<>();
        if (appList != null && appList.appInfo != null) {
            apps.addAll(Arrays.asList(appList.appInfo));
        }
        // Replacing nextUrl here lets the next onLoadMoreRequested fetch the page after this one.
        nextUrl = appList == null || appList.paging == null ? null : appList.paging.nextUrl;
        if (isFirstPage) {
            adapter.setNewData(apps);
        } else {
            adapter.addData(apps);
        }
        adapter.loadMoreComplete();
        // loadMoreComplete comes first to reset the load-more state. An empty next URL then
        // switches it to the end state, so no further page is asked for.
        if (TextUtils.isEmpty(nextUrl)) {
            adapter.loadMoreEnd();
        }
    }
}
