/*
 * Base fragment for tab pages whose PageConfig travels in the arguments under "pageConfig".
 * Visibility comes from two entry points, onResume/onPause and setUserVisibleHint, and both lead
 * into onVisible and onInvisible; the first onVisible also runs onLoadData and then
 * onFirstVisible. Each visible pass reports a page exposure to DatongTracker with the host
 * BaseActivity's report params, and subclasses supply the page id and scene id. When the view is
 * destroyed, Rx disposables added through addExposureListener are cleared and queued or running
 * OkHttp calls tagged with this class's name are cancelled.
 */
package com.brilatia.aegon.main.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import fentatia.HookedFragment;
import params.SearchParams;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class AbstractPageFragment extends HookedFragment implements PageStatsSource {
    /**
     * Set in onCreate from getContext and getActivity; null until then.
     */
    public Context appContext;
    public FragmentActivity hostActivity;
    /**
     * Created lazily by addExposureListener and cleared in onDestroyView, which disposes its
     * members but keeps the container usable.
     */
    public CompositeDisposable mExposureCallback;
    public View rootView;
    /**
     * True until the first onVisible, which flips it before running the load hooks so they run
     * only once per instance.
     */
    public boolean mFirstVisit = true;

    /**
     * Builds the fragment by reflection, so cls needs an accessible no-argument constructor; any
     * failure returns null, which callers must handle.
     */
    public static AbstractPageFragment newInstance(Class<? extends AbstractPageFragment> cls, PageConfig pageConfig) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pageConfig", pageConfig);
        try {
            AbstractPageFragment abstractPageFragment = cls.newInstance();
            abstractPageFragment.setArguments(bundle);
            return abstractPageFragment;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only for MyFragment; it gates the page report params set in onViewCreated.
     */
    public boolean isMyFragment() {
        return this instanceof MyFragment;
    }

    /** Called when the bottom tab of this page is tapped again while shown. */
    public void onTabReselected() {
    }

    public void onFirstVisible() {
    }

    /**
     * Called from onResume and setUserVisibleHint; exposure is reported on every call, not only
     * the first.
     */
    public void onVisible() {
        if (this.mFirstVisit) {
            this.mFirstVisit = false;
            onLoadData();
            onFirstVisible();
        }
        if (getPageTag() != null) {
            getActivity();
            getPageTag();
        }
        View view = this.rootView;
        String pageId = getPageId();
        FragmentActivity activity = getActivity();
        DatongTracker.reportPageExposure(pageId, view,
                activity instanceof BaseActivity ? ((BaseActivity) activity).getReportParams() : null);
    }

    /**
     * Collects subscriptions so onDestroyView can dispose them along with the view.
     */
    public final void addExposureListener(Disposable apiEvent) {
        if (this.mExposureCallback == null) {
            this.mExposureCallback = new CompositeDisposable();
        }
        this.mExposureCallback.add(apiEvent);
    }

    /**
     * Delegates to the host BaseActivity; any other host, or no host, yields a new empty
     * SearchParams.
     */
    @Override // com.brilatia.aegon.main.base.PageStatsSource
    public final SearchParams getPageInfo() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getPageInfo();
        }
        return new SearchParams();
    }

    // Attaches the launch source (push, pop-up or normal start) of the host activity to the page view.
    public final void reportSourceParams(View view) {
        // Reads the launch extras from the host intent; nothing is reported when there is no
        // activity or intent.
        if (getActivity() != null && getActivity().getIntent() != null) {
            AbstractMap<String, Object> params = new LinkedHashMap<>();
            String sourceType = getActivity().getIntent().getStringExtra("source_type");
            String sourcePushId = getActivity().getIntent().getStringExtra("source_push_id");
            String sourcePopType = getActivity().getIntent().getStringExtra("source_pop_type");
            String status = getActivity().getIntent().getStringExtra("status");
            String pushType;
            if (status != null) {
                // Download notification statuses map to fixed push types. An unknown or missing
                // status leaves the type empty, so the source_push_type extra is used instead.
                switch (status) {
                    case "success":
                        pushType = "download_succ_push";
                        break;
                    case "failed":
                        pushType = "download_fail_push";
                        break;
                    case "downloading":
                        pushType = "downloading_push";
                        break;
                    case "pause":
                        pushType = "download_pause_push";
                        break;
                    default:
                        pushType = "";
                        break;
                }
            } else {
                pushType = "";
            }
            if (TextUtils.isEmpty(pushType)) {
                pushType = getActivity().getIntent().getStringExtra("source_push_type");
            }
            // Without an explicit source_type, a known push type gives "3" and otherwise "1". For
            // status "failed" this yields push type "download_fail_push" and source type "3".
            if (TextUtils.isEmpty(sourceType)) {
                if (!TextUtils.isEmpty(pushType)) {
                    sourceType = "3";
                } else {
                    sourceType = "1";
                }
            }
            if (sourceType != null && !sourceType.isEmpty()) {
                params.put("source_type", sourceType);
            } else {
                params.put("source_type", 1);
            }
            if (sourcePushId != null && !sourcePushId.isEmpty()) {
                params.put("source_push_id", sourcePushId);
            }
            if (sourcePopType != null && !sourcePopType.isEmpty()) {
                params.put("source_pop_type", sourcePopType);
            }
            if (!TextUtils.isEmpty(pushType)) {
                params.put("source_push_type", pushType);
            }
            params.put("scene", getSceneId());
            params.put("pv_id", getPageId());
            // Types "2" and "3" set source_pv_id to "page_pop"; the "failed" example above gets
            // "page_pop", while a plain start with type "1" gets an empty value.
            if (sourceType != null && (sourceType.equals(String.valueOf(2)) || sourceType.equals(String.valueOf(3)))) {
                params.put("source_pv_id", "page_pop");
            } else {
                params.put("source_pv_id", "");
            }
            DatongTracker.setElementReportParams(view, "scene", params, false);
        }
    }

    /**
     * Returns null when there are no arguments, no PageConfig or no argument map; otherwise
     * returns the mapped value, which may also be null.
     */
    public final String getPageArgument(String key) {
        PageConfig pageConfig;
        Bundle arguments = getArguments();
        HashMap<String, String> pageArguments;
        if (arguments != null && (pageConfig = (PageConfig) arguments.getParcelable("pageConfig")) != null) {
            pageArguments = pageConfig.getArguments();
        } else {
            pageArguments = null;
        }
        if (pageArguments == null) {
            return null;
        }
        return pageArguments.get(key);
    }

    /**
     * Default scene 6000, sent as "scene" by reportSourceParams; subclasses override it.
     */
    @Override // com.brilatia.aegon.main.base.PageStatsSource
    public long getSceneId() {
        return 6000L;
    }

    /**
     * Default page id used for exposure and view report params unless a subclass overrides it.
     */
    public String getPageId() {
        return "page_default";
    }

    public void onInvisible() {
    }

    public void onLoadData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appContext = getContext();
        this.hostActivity = getActivity();
    }

    /**
     * Cancels only requests whose tag equals this class's full name, so a page's requests must be
     * tagged with getClass().getName(); other pages' calls keep running. Any exception is printed
     * and swallowed so teardown continues.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CompositeDisposable adapterCallback = this.mExposureCallback;
        if (adapterCallback != null) {
            adapterCallback.clear();
        }
        String name = getClass().getName();
        try {
            OkHttpClient okHttpClient = NetworkUtils.httpClient;
            if (okHttpClient != null) {
                for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                    if (call.request().tag().equals(name)) {
                        call.cancel();
                    }
                }
                for (Call call2 : NetworkUtils.httpClient.dispatcher().runningCalls()) {
                    if (call2.request().tag().equals(name)) {
                        call2.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    /**
     * Re-checks the visible hint because a resumed fragment may still be a hidden pager page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Stored first so onVisible can report exposure against this view.
        this.rootView = view;
        if (isMyFragment()) {
            String pageId = getPageId();
            String pageId2 = getPageId();
            FragmentActivity activity = getActivity();
            DatongTracker.setPageReportParams(this.rootView, pageId, pageId2,
                    activity instanceof BaseActivity ? ((BaseActivity) activity).getReportParams() : null);
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only recorded; onResume applies it later.
        if (getView() != null) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    public String getPageTag() {
        String simpleName = getClass().getSimpleName();
        Bundle arguments = getArguments();
        HashMap<String, String> pageArguments = null;
        if (arguments != null) {
            PageConfig pageConfig = (PageConfig) arguments.getParcelable("pageConfig");
            if (pageConfig != null) {
                pageArguments = pageConfig.getArguments();
            }
        }
        // Joins the simple class name and the argument map's toString, for example "NewsPage
        // {tab=hot}"; just the simple name when there are no arguments.
        return pageArguments != null ? simpleName + " " + pageArguments : simpleName;
    }
}
