/*
 * Shows a pageable list of users for one user id, with pull-to-refresh and load-more. onCreate
 * reads user_id_key and request_api_key from the page arguments, onCreateView builds the list once
 * and starts the first load, and every load goes through loadData, which runs UserInfoLoadTask off
 * the main thread and hands results to UserInfoListFragment$1. addDisposable keeps subscriptions
 * in the adapter's CompositeDisposable, which onDestroyView clears.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.person.activity.UserFocusActivity;
import com.brilatia.aegon.person.adapter.UserFocusListAdapter;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserInfoListFragment extends AbstractPageFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public String userId;
    public long focusCount;
    /**
     * Url of the next page; load-more passes it to loadData, and an empty value after a load ends
     * paging.
     */
    public String nextUrl;
    public String requestApi;
    public android.view.View rootView;

    public androidx.fragment.app.FragmentActivity activity;
    public MultiTypeRecyclerView recyclerView;
    public UserFocusListAdapter adapter;

    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return newInstance(UserInfoListFragment.class, pageConfig);
    }

    @Override
    public final void onRefresh() {
        // A pull refresh reloads from the first page by passing a null url.
        loadData(null, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userId = getPageArgument("user_id_key");
        requestApi = getPageArgument("request_api_key");
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused without reloading; it is detached
        // from its old parent first because Android forbids adding a view that already has one.
        if (rootView != null) {
            android.view.ViewGroup parent = (android.view.ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // The view-created hook runs on both the reuse and the fresh path.
            fentatia.FragmentHooks.onFragmentViewCreated(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_user_info_list, container, false);

        recyclerView = rootView.findViewById(R.id.multi_type_recycler_view);
        adapter = new UserFocusListAdapter(R.layout.item_user_info_list, new ArrayList<>());
        adapter.context = activity;
        // Each newly inflated view gets its own container, and onDestroyView clears it.
        adapter.userStateHolder = new io.reactivex.disposables.CompositeDisposable();
        recyclerView.setAdapter(adapter);

        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setErrorClickLister(new MultiActionClickListener(this, 1));
        recyclerView.setNoDataClickLister(new com.brilatia.aegon.app.activity.AppDetailClickListener(this, 3));
        recyclerView.setOperationDataLister(new com.brilatia.aegon.cms.adapter.CompositeCallback(this));
        recyclerView.setOnRefreshListener(this);

        adapter.setLoadMoreView(new com.brilatia.aegon.utils.QuickLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView.getRecyclerView());
        adapter.setOnItemClickListener(new com.brilatia.aegon.app.client.UserSubjectListener(this));
        // The first load is not a refresh but still counts as a first page because the url is
        // null.
        loadData(null, false);

        fentatia.FragmentHooks.onFragmentViewCreated(this, rootView);
        return rootView;
    }

    /** Keeps a subscription of this list's requests until the view goes away. */
    public final void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Requires onCreateView to have run, since the adapter and its container are created
        // there.
        adapter.userStateHolder.add(disposable);
    }

    @Override
    public final void onDestroyView() {
        if (adapter != null && adapter.userStateHolder != null) {
            // clear disposes the held subscriptions but keeps the container usable, which matters
            // because a reused root view keeps this same adapter.
            adapter.userStateHolder.clear();
        }
        super.onDestroyView();
    }

    @Override
    public final void onLoadMoreRequested() {
        loadData(nextUrl, false);
    }

    @Override
    public final void onFirstVisible() {
        if (isAdded()) {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity instanceof UserFocusActivity) {
                UserFocusActivity userFocusActivity = (UserFocusActivity) activity;
                ArrayList eventList = userFocusActivity.logEvents;
                if (eventList != null) {
                    // Each pass copies entries 0 to 3 into the same four static keys, so a
                    // non-empty list must hold at least four entries or get throws.
                    for (int i = 0; i < eventList.size(); i++) {
                        com.brilatia.aegon.logevent.model.LogEventKeys.firstKey = (String) eventList.get(0);
                        com.brilatia.aegon.logevent.model.LogEventKeys.secondKey = (String) eventList.get(1);
                        com.brilatia.aegon.logevent.model.LogEventKeys.thirdKey = (String) eventList.get(2);
                        com.brilatia.aegon.logevent.model.LogEventKeys.fourthKey = (String) eventList.get(3);
                    }
                }
            }
            Context context = this.activity;
            // Logging uses the activity captured in onCreate, not the one fetched above.
            AnalyticsLogger.logScreen(context, context.getString(R.string.prv_screen_my_focus_users), userId);
        }
    }

    public final void loadData(String url, boolean isRefresh) {
        final androidx.fragment.app.FragmentActivity activity = this.activity;
        // Without an activity, captured in onCreate, no load starts.
        if (activity == null) {
            return;
        }

        // A null or empty url means the first page; that flag, not isRefresh, is what the observer
        // uses to show loading and clear old rows.
        final boolean isFirstPage = TextUtils.isEmpty(url);
        final UserInfoLoadTask loadTask = new UserInfoLoadTask(this, url, isFirstPage, isRefresh);
        io.reactivex.internal.operators.observable.ObservableCreate createObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(loadTask);
        com.brilatia.aegon.app.client.ClientEventHandler eventHandler = new com.brilatia.aegon.app.client.ClientEventHandler(this, 1);
        io.reactivex.Observable handledObservable = createObservable.map(
                eventHandler);
        com.brilatia.aegon.app.client.UserInfoCallback userInfoCallback = new com.brilatia.aegon.app.client.UserInfoCallback(this);
        // The task and the ClientEventHandler mapping run on the io scheduler; results are
        // delivered to the observer on the main thread.
        handledObservable.doOnSubscribe(userInfoCallback).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new UserInfoListFragment$1(this, isFirstPage));
    }

    public static AbstractPageFragment newInstance(String userId) {
        PageConfig pageConfig = new PageConfig(0);
        // String.valueOf turns a null id into the text null.
        String userIdValue = String.valueOf(userId);
        if (PageConfig.getArguments(pageConfig) == null) {
            PageConfig.setArguments(pageConfig, new LinkedHashMap<>());
        }
        PageConfig.getArguments(pageConfig).put("user_id_key", userIdValue);
        return newInstance(UserInfoListFragment.class, pageConfig);
    }

    public static AbstractPageFragment newInstance(String userId, String requestApi) {
        PageConfig pageConfig = new PageConfig(0);
        String userIdValue = String.valueOf(userId);
        if (PageConfig.getArguments(pageConfig) == null) {
            PageConfig.setArguments(pageConfig, new LinkedHashMap<>());
        }
        PageConfig.getArguments(pageConfig).put("user_id_key", userIdValue);
        if (PageConfig.getArguments(pageConfig) == null) {
            PageConfig.setArguments(pageConfig, new LinkedHashMap<>());
        }
        // requestApi is stored as given, null included, next to the id.
        PageConfig.getArguments(pageConfig).put("request_api_key", requestApi);
        return newInstance(UserInfoListFragment.class, pageConfig);
    }
}
