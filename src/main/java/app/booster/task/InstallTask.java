package app.booster.task;

import android.content.Context;

import app.patch.PatchTaskState;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import params.SearchParams;

/**
 * Starts the install of an app whose detail was just fetched by package name (posted to the main
 * looper by AppDetailCallback and InstallResponseCallback), after handing the detail to the
 * callback's onAppDetail. A fresh task state carries the opener's
 * report params into the download; realMulti is passed on as installApp's real_multi.
 */
public final class InstallTask implements Runnable {
    public final AppUtils.InstallCallback callback;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final SearchParams searchParams;
    public final Context context;
    public final boolean realMulti;
    public final OnCompleteCallback completeCallback;

    public InstallTask(
            AppUtils.InstallCallback callback,
            AppDetailInfoProtos.AppDetailInfo appDetailInfo,
            SearchParams searchParams,
            Context context,
            boolean realMulti,
            OnCompleteCallback completeCallback) {
        this.callback = callback;
        this.appDetailInfo = appDetailInfo;
        this.searchParams = searchParams;
        this.context = context;
        this.realMulti = realMulti;
        this.completeCallback = completeCallback;
    }

    @Override
    public void run() {
        PatchTaskState state = PatchTaskState.create();
        state.statInfo = new DTStatInfo(searchParams);
        // The opener hears of the fetched detail first (a web page's download opens its detail page).
        if (callback != null) callback.onAppDetail(appDetailInfo);
        AppUtils.installApp(context, appDetailInfo, callback, 0, false, state, null, realMulti, false, completeCallback);
    }
}
