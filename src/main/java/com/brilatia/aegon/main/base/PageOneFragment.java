/*
 * Base fragment for pages configured by an OpenConfig protobuf, stored in the arguments as
 * serialized bytes and parsed again on each get_pageConfig call. Like AbstractPageFragment, it
 * turns onResume, onPause and setUserVisibleHint into onVisible and onInvisible. The first
 * onVisible calls onFirstVisible, which by default calls onDataRefresh. Exposure is reported to
 * DatongTracker under getPageTag with the host BaseActivity's report params, and an optional
 * prePageInfo argument is copied into the host activity at creation.
 */
package com.brilatia.aegon.main.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.main.mainfragment.MainTabFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import fentatia.HookedFragment;
import params.SearchParams;

import java.io.Serializable;
import java.util.HashMap;

public class PageOneFragment extends HookedFragment implements PageStatsSource {
    public Context appContext;
    public FragmentActivity hostActivity;
    public CompositeDisposable exposureCallback;
    public View rootView;
    public boolean mFirstVisit = true;
    /**
     * Set in onCreate from the "prePageInfo" argument when that argument is a SearchParams; null
     * otherwise.
     */
    public SearchParams prePageInfo = null;
    public CountDownTimer countDownTimer = null;
    public OnStartListener startListener = null;
    public boolean started = false;

    /**
     * Serializes the config into the arguments and builds cls by reflection, which needs a
     * no-argument constructor; any failure returns a NullPageFragment rather than null.
     */
    public static PageOneFragment createWithConfig(Class<? extends PageOneFragment> cls, OpenConfigProtos.OpenConfig openConfig) {
        try {
            Bundle bundle = new Bundle();
            bundle.putByteArray("pageOneConfigBytes", MessageNano.toByteArray(openConfig));
            PageOneFragment newInstance = cls.newInstance();
            newInstance.setArguments(bundle);
            return newInstance;
        } catch (Exception e) {
            return new NullPageFragment();
        }
    }

    /**
     * The default first-visit work is a data refresh; subclasses that override this skip it unless
     * they call super.
     */
    public void onFirstVisible() {
        onDataRefresh();
    }

    /** Called when the bottom tab of this page is tapped again while shown. */
    public void onTabReselected() {
    }

    /**
     * True only for MainTabFragment; it gates the page report params set in onViewCreated.
     */
    public boolean isMyFragment() {
        return this instanceof MainTabFragment;
    }

    public boolean isAutoLoad() {
        return false;
    }

    public void onLoadData() {
    }

    public final void addExposureListener(Disposable apiEvent) {
        if (this.exposureCallback == null) {
            this.exposureCallback = new CompositeDisposable();
        }
        this.exposureCallback.add(apiEvent);
    }

    @Override // com.brilatia.aegon.main.base.PageStatsSource
    public final SearchParams getPageInfo() {
        FragmentActivity fragmentActivity = getActivity();
        return fragmentActivity instanceof BaseActivity ? ((BaseActivity) fragmentActivity).getPageInfo() : new SearchParams();
    }

    /**
     * Null when the host is not a BaseActivity; both tracker calls receive the value as is.
     */
    public HashMap<String, Object> getStatsMap() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            return ((BaseActivity) fragmentActivity).getReportParams();
        }
        return null;
    }

    public View getRootView() {
        return this.rootView;
    }

    @Override // com.brilatia.aegon.main.base.PageStatsSource
    public long getSceneId() {
        return 6000L;
    }

    /**
     * Parses a new message on every call. Missing arguments, missing bytes or invalid bytes all
     * give null, and invalid bytes also print a stack trace.
     */
    public final OpenConfigProtos.OpenConfig get_pageConfig() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        byte[] byteArray = arguments.getByteArray("pageOneConfigBytes");
        if (byteArray == null) {
            return null;
        }
        try {
            return OpenConfigProtos.OpenConfig.parseFrom(byteArray);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onDataRefresh() {
    }

    /**
     * Unlike AbstractPageFragment, this runs onFirstVisible before clearing the flag, and it
     * reports the page tag rather than a page id.
     */
    public void onVisible() {
        if (this.mFirstVisit) {
            onFirstVisible();
            this.mFirstVisit = false;
        }
        View view = this.rootView;
        DatongTracker.reportPageExposure(getPageTag(), view, getStatsMap());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appContext = getContext();
        this.hostActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("prePageInfo");
            if (serializable instanceof SearchParams) {
                SearchParams searchParams2 = (SearchParams) serializable;
                this.prePageInfo = searchParams2;
                Context context = this.appContext;
                // appContext comes from getContext, which for an attached fragment is normally its
                // activity; only a BaseActivity receives the previous page's scene, positions,
                // module and ad fields.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).setPrePageInfo(searchParams2.scene, searchParams2.position, searchParams2.smallPosition, searchParams2.modelType, searchParams2.moduleName, searchParams2.recommendId, searchParams2.adType);
                }
            }
        }
    }

    /**
     * Clearing disposes every exposure subscription but keeps the container usable if a new view
     * is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CompositeDisposable adapterCallback = this.exposureCallback;
        if (adapterCallback != null) {
            adapterCallback.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed page that is hidden in a pager reports invisible rather than visible.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.rootView = view;
        if (isMyFragment()) {
            DatongTracker.setPageReportParams(getRootView(), getPageTag(), getPageTag(), getStatsMap());
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes made before the view exists are handled later by onResume.
        if (getView() != null) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * Default tag, used as the exposure name and as both page ids in onViewCreated.
     */
    public String getPageTag() {
        return "page_default";
    }

    public void onInvisible() {
    }

    public interface OnStartListener {
        void onStart();
    }
}
