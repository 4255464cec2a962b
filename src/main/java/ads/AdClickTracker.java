/*
 * Reports an ad click in two parts. reportClick logs an "ad" analytics event with the ad type and
 * a fixed position and status. It then queues, on the shared executor, a GET of the ad URL made
 * with this tracker's own OkHttpClient. LogCallback only logs the outcome. The static helpers
 * return the Android ID and the advertising ID.
 */
package ads;

import android.app.Application;
import android.os.Bundle;

import app.globals.AppBootstrap;
import app.booster.task.ExecutorHolder;

import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.DeviceInfo2;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tencent.crabshell.DefaultApplicationLike;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AdClickTracker {
    public static final int DEFAULT_VALUE = 0;
    public final String adPlacement;
    public final String adType;
    public final String adUrl;
    public final OkHttpClient httpClient = new OkHttpClient();

    public AdClickTracker(String adUrl, String adType, String adPlacement) {
        this.adUrl = adUrl;
        this.adPlacement = adPlacement;
        this.adType = adType;
    }

    /**
     * Returns the Android ID read through the application object that CommunityApplicationLike
     * holds.
     */
    public static String getAppId() {
        int state = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        return DeviceInfo2.getAndroidId(CommunityApplicationLike.Companion.getApplication());
    }

    /**
     * Returns the advertising ID or a marker string, never null. The Play services lookup is a
     * blocking call. Any exception it throws is caught and turns into "gaid_exception".
     */
    public static String getGaid() {
        String id;
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(DefaultApplicationLike.getApplication());
            id = advertisingIdInfo != null ? advertisingIdInfo.getId() : "ads_null";
        } catch (Exception e) {
            e.printStackTrace();
            id = "gaid_exception";
        }
        // Both a null info object and a non-null info with a null ID end up as "ads_null".
        return id == null ? "ads_null" : id;
    }

    public final void reportClick() {
        // A null URL skips both the analytics event and the network request.
        if (this.adUrl == null) {
            return;
        }
        int state = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        Application application = CommunityApplicationLike.Companion.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("ad_position", "click_install_update");
        bundle.putString("ad_type", this.adType);
        bundle.putString("ad_status", "click");
        AnalyticsUtils.logEvent(application, "ad", bundle);
        ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
        // The queued task requests the click URL with this tracker's client; LogCallback only
        // logs the outcome.
        Runnable task = () -> httpClient.newCall(new Request.Builder().url(adUrl).build()).enqueue(new LogCallback());
        CommunityApplicationLike.Companion.getApplication().getString(R.string.thread_normal);
        executor.execute(task);
    }

    /**
     * Callback for the click request; it does nothing but log.
     */
    public static final class LogCallback implements Callback {
        @Override
        public final void onFailure(Call call, IOException iOException) {
            AppLogger.d("g", "onFailure message" + iOException.getMessage());
        }

        @Override
        public final void onResponse(Call call, Response response) {
            AppLogger.d("g", "onResponse code=" + response.code() + "message=" + response.message());
            // Closing the response releases its connection; the body is never read here.
            response.close();
        }
    }
}
