/*
 * Handles the response of the app-detail request for an install. The request cost is reported
 * first with the response code. A failed or empty response becomes an error for the install
 * callback through AppUtils.runOnMainThread, and an already installed app is dropped unless
 * allowed. Otherwise the detail is converted to the proto type and an InstallTask is posted to the
 * main looper.
 */
package app.booster.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp;

import app.report.event.UnitedTechEventReporter;
import params.SearchParams;
import components.NetResponse;
import kotlin.jvm.functions.Function1;

public final class InstallResponseCallback implements Function1 {
    public final long startTime;
    public final Context context;
    /**
     * When false, a detail for a package that is already installed ends the flow without calling
     * the callback.
     */
    public final boolean allowInstalled;
    public final AppUtils.InstallCallback callback;
    public final SearchParams analytics;
    public final boolean forceShow;
    public final OnCompleteCallback helper;

    public InstallResponseCallback(
            long startTime,
            Context context,
            boolean allowInstalled,
            AppUtils.InstallCallback callback,
            SearchParams analytics,
            boolean forceShow,
            OnCompleteCallback helper) {

        this.startTime = startTime;
        this.context = context;
        this.allowInstalled = allowInstalled;
        this.callback = callback;
        this.analytics = analytics;
        this.forceShow = forceShow;
        this.helper = helper;
    }

    /**
     * Invoked when response returned.
     */
    @Override
    public final Object invoke(Object usabilityParams) {
        NetResponse appDetailResponse = (NetResponse) usabilityParams;

        GetAppDetailV1Rsp villainAppDetailResponse = (GetAppDetailV1Rsp) appDetailResponse.getBody();

        // Reported before any check, so failed responses are counted too; InstallErrorCallback
        // passes 1 where this passes 0.
        UnitedTechEventReporter.reportPageRequestCost(
                3,
                0,
                appDetailResponse.getCode() + "",
                startTime
        );

        // Retcode 1001 counts as an error even when a detail is present.
        if (!appDetailResponse.isSuccessful()
                || villainAppDetailResponse == null
                || villainAppDetailResponse.retcode == 1001
                || villainAppDetailResponse.appDetail == null) {
            // The code sent is the body's retcode when a body exists, otherwise the response code:
            // a body with retcode 1001 gives "1001", and a missing body with code 500 gives "500".
            AppUtils.runOnMainThread(
                    villainAppDetailResponse == null
                            ? appDetailResponse.getCode() + ""
                            : villainAppDetailResponse.retcode + "",
                    "get appDetail error",
                    callback
            );

            return null;
        }

        AppDetailInfo appDetail = villainAppDetailResponse.appDetail;

        if (InstalledAppManager.getInstance(context).isInstalled(appDetail.packageName) && !allowInstalled) {
            AppLogger.e("AppUtils", "app is installed");
            return null;
        }

        // Converts between the two generated detail classes by serializing to JSON with the shared
        // Gson and parsing into the proto class, so fields carry over where their JSON names
        // match.
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = JsonUtils.fromJsonSafely(JsonUtils.getGson(),
                JsonUtils.toJsonSafely(JsonUtils.getGson(), appDetail), AppDetailInfoProtos.AppDetailInfo.class);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new InstallTask(callback, appDetailInfo, analytics, context, forceShow, helper));

        return null;
    }
}
