/*
 * Receives the result of an app-detail network request and passes it on. On success the detail
 * from the response payload is posted to the main looper as a DetailDialogRunnable, so the dialog
 * and install work run on the main thread. No experience detail or source is passed, so that
 * runnable opens the H5 page or installs directly and never builds its dialog. On failure the
 * error is reported against the appInfo the request was made for.
 */
package app.booster.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.patch.PatchTaskState;

/**
 * The callback is triggered when app detail is returned.
 */
public final class AppDetailFetchCallback implements NetworkApi.ResponseCallback {
    public final Context context;
    public final AppUtils.InstallCallback callback;
    public final int mode;
    public final boolean flag;
    public final PatchTaskState stats;
    public final Boolean installed;
    /**
     * The detail the request was made for; it is read only on failure, since success uses the
     * detail returned in the response.
     */
    public final AppDetailInfoProtos.AppDetailInfo appInfo;

    public AppDetailFetchCallback(int mode, Context context,
                           AppDetailInfoProtos.AppDetailInfo appInfo, Boolean isInstalled,
                           PatchTaskState patchTaskState, AppUtils.InstallCallback callback, boolean isInstallUniversal) {
        this.context = context;
        this.appInfo = appInfo;
        this.callback = callback;
        this.mode = mode;
        this.flag = isInstallUniversal;
        this.stats = patchTaskState;
        this.installed = isInstalled;
    }

    /**
     * Called when a request succeeds.
     */
    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = responseWrapper.payload.
                appDetailResponse;

        new Handler(Looper.getMainLooper()).post(new DetailDialogRunnable(
                mode,
                context,
                appDetailInfo,
                null,
                installed,
                null,
                stats,
                callback,
                flag
        ));
    }

    /**
     * Called when a request fails.
     */
    @Override
    public final void onFailure(String tag, String message) {
        AppUtils.reportDetailError(
                context,
                appInfo,
                message,
                stats,
                callback
        );
    }
}
