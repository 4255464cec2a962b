/*
 * Builds Firebase Analytics events for screen views, clicks, downloads and campaign parameters,
 * and queues each one on a single lazily created background executor, so events are logged off the
 * calling thread in the order they were submitted. Each log method fills a Bundle and ends in
 * logEvent, logActivityEvent or logStringEvent. Those methods get the shared FirebaseAnalytics
 * instance on the caller's thread and then queue a task. When AnalyticsLogger enables uploads,
 * download events are also copied into a DownloadInfo record and stored as an upload log.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics.AnalyticsLogger;
import androidx.collection.ArraySet;
import app.download.ButtonActionRunnable;
import app.instruction.InstructionManager;
import app.util.CommonUtils;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.logevent.model.DownloadInfo;
import com.brilatia.aegon.logevent.model.Event;
import com.brilatia.aegon.logevent.model.LogEventData;
import com.brilatia.aegon.logevent.model.LogNetworkInfo;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnalyticsUtils {

    /**
     * Created on first use by getFirebaseAnalytics; volatile so a thread that skips the lock still
     * sees a fully constructed instance.
     */
    public static volatile FirebaseAnalytics firebaseAnalytics;
    /**
     * A single-thread executor shared by all three posting methods, so queued tasks run one at a
     * time in submission order.
     */
    public static volatile ExecutorService executor;

    /**
     * The bundle carries screen_name plus every map entry; a path value is built here only when
     * the caller's map does not supply one, and with no map the path is just the screen name.
     */
    public static void logScreenView(Context context, String screenName, Map<String, String> pathValueMap) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        if (null != pathValueMap) {
            StringBuilder path = new StringBuilder(screenName);
            Set<String> keys;
            // Each entry is appended as /key=value/, so screen "Home" with {tab=apps, id=7} in map
            // iteration order gives "Home/tab=apps//id=7/", with a doubled slash between entries.
            if (!pathValueMap.containsKey("path")) {
                keys = pathValueMap.keySet();
                for (String key : keys) {
                    bundle.putString(key, pathValueMap.get(key));
                    path.append("/").append(key).append("=");
                    path.append(pathValueMap.get(key)).append("/");
                }
                bundle.putString("path", path.toString());
            } else {
                keys = pathValueMap.keySet();
                for (String key : keys) {
                    bundle.putString(key, pathValueMap.get(key));
                }
            }
        } else {
            bundle.putString("path", screenName);
        }
        logEvent(context, "aegon_screen_view", bundle);
    }

    public static void logClickEvent(Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("click_action", action);
        logEvent(context, "click", bundle);
    }

    /**
     * The checks run in the order success, failed, canceled, so a task in more than one state gets
     * the first matching label; if none match, the label is Unknown.
     */
    public static void logDownloadResult(Context context, DownloadTask task) {
        String downloadStatus;
        if (task.isSuccess()) {
            downloadStatus = "Success";
        } else if (task.isFailed()) {
            downloadStatus = "Failed";
        } else if (task.isCanceled()) {
            downloadStatus = "Canceled";
        } else {
            downloadStatus = "Unknown";
        }
        logDownloadEvent(context, downloadStatus, task);
    }

    public static void logDownloadEvent(Context context, String downloadStatus, DownloadTask task) {
        String engine = task instanceof QDDownloadTaskInternal ? "QDDownload" :
                (task instanceof UltraDownloadTaskInternal) ? "UltraDownload" : "unKnow";
        Bundle bundle = new Bundle();
        bundle.putString("download_status", downloadStatus);
        bundle.putString("engine", engine);
        // A null task still produces an event that holds only the status and the engine label,
        // which is unKnow because instanceof is false for null.
        if(task != null){
            AppDigest appDigest = AppDigest.parse(task.getUserData());
            if (null != appDigest) {
                bundle.putString("download_package_name", appDigest.getPackageName());
            }
            Asset asset = task.getAsset();
            if (null != asset) {
                // The single-host flag is written only when the asset has URLs; empty URLs are
                // skipped, so three URLs on one host give true, two hosts give false, and only
                // empty strings give false.
                if (null != asset.getUrls() && asset.getUrls().length != 0) {
                    ArraySet<String> set = new ArraySet<>();
                    for (String url : asset.getUrls()) {
                        if (!TextUtils.isEmpty(url)) {
                            set.add(Uri.parse(url).getHost());
                        }
                    }
                    // True when all download urls point to the same host.
                    bundle.putBoolean("download_single_machine", set.size() == 1);
                }
                bundle.putString("download_name", asset.getName());
            }
            // The raw speed is stored as plain digits next to the formatted one; the upload record
            // below parses the raw string back into a long.
            bundle.putString("download_speed_original", task.getDownloadSpeed() + "");
            bundle.putString("download_speed", com.google.firebase.b_2.c(task.getDownloadSpeed()));
            if (null != task.getDownloadDate()) {
                // Elapsed whole seconds since the download date. Integer division truncates, so a
                // download shorter than one second gives 0 and the average keys are left out
                // instead of dividing by zero. Example: size 10,000,000 over 20 seconds gives
                // 500000.
                long time = (System.currentTimeMillis() - task.getDownloadDate().getTime()) / 1000L;
                if (0L != time) {
                    long speed = task.getDownloadSize() / time;
                    bundle.putString("download_average_speed_f", com.google.firebase.b_2.c(speed));
                    bundle.putLong("download_average_speed_kb", speed);
                }
            }
        }
        // The Firebase event is queued before the upload record is built; the record itself is
        // written on the calling thread.
        logEvent(context, "download", bundle);
        if (AnalyticsLogger.isUploadLogEnabled(context)) {
            LogEventData logEventData = AnalyticsLogger.createLogEventData();
            Event event = new Event();
            event.setName(context.getString(R.string.log_event_download));
            Set<String> keys = bundle.keySet();
            // The bundle always holds at least the status and engine keys, so this branch runs for
            // every event; fields whose keys were skipped above keep their defaults.
            if (keys != null && keys.size() > 0) {
                DownloadInfo downloadInfo = new DownloadInfo();
                for (String key : keys) {
                    if ("download_status".equals(key)) {
                        downloadInfo.downloadStatus = bundle.getString(key);
                    }
                    if ("engine".equals(key)) {
                        downloadInfo.engine = bundle.getString(key);
                    }
                    if ("download_package_name".equals(key)) {
                        downloadInfo.downloadPackageName = bundle.getString(key);
                    }
                    if ("download_name".equals(key)) {
                        downloadInfo.downloadName = bundle.getString(key);
                    }
                    if ("download_speed_original".equals(key)) {
                        downloadInfo.downloadSpeedOriginal = bundle.getString(key);
                        downloadInfo.downloadSpeedKb = HtmlStringUtils.parseLong(bundle.getString(key));
                    }
                    if ("download_speed".equals(key)) {
                        downloadInfo.downloadSpeed = bundle.getString(key);
                    }
                    if ("download_average_speed_f".equals(key)) {
                        downloadInfo.downloadAverageSpeedF = bundle.getString(key);
                    }
                    if ("download_average_speed_kb".equals(key)) {
                        downloadInfo.downloadAverageSpeedKb = bundle.getLong(key);
                    }
                    if("download_single_machine".equals(key)) {
                        downloadInfo.hasSingleMachine = bundle.getBoolean(key);
                    }
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The operator name becomes "unknown" only when no TelephonyManager is available.
                LogNetworkInfo networkInfo = new LogNetworkInfo(telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "unknown", NetworkUtils.getNetworkTypeLabel(context), NetworkUtils.getNetworkTypeName(context));
                downloadInfo.networkInfo = networkInfo;
                event.setDownloadInfo(downloadInfo);
            }
            logEventData.setEvent(event);
            // Stored under the localized download event name as JSON of the exposed fields; clear
            // runs only after serialization, while the event is still attached.
            CommonUtils.addUploadRecord(context, context.getString(R.string.log_event_download),
                    JsonUtils.toJsonWithExpose(logEventData));
            logEventData.clear();
        }
    }

    /**
     * A missing query parameter is sent as "none", and a missing campaign URI sends "none_url" for
     * all three keys, so the two cases can be told apart.
     */
    public static void logCampaign(Context context) {
        Uri uri = InstructionManager.Companion.getInstance().getUriByAction(context, "campaign");
        if (uri != null) {
            logStringEvent(context, "comment", valueOrNone(uri.getQueryParameter("report_context")));
            logStringEvent(context, "utm_source", valueOrNone(uri.getQueryParameter("utm_source")));
            logStringEvent(context, "utm_medium", valueOrNone(uri.getQueryParameter("utm_medium")));
        } else {
            logStringEvent(context, "comment", "none_url");
            logStringEvent(context, "utm_source", "none_url");
            logStringEvent(context, "utm_medium", "none_url");
        }
    }

    /**
     * Uses the comment saved in the application's "instruction" preferences and falls back to
     * InstructionManager only when that is empty; the passed context is used only for the
     * fallback.
     */
    public static String getInstruction(Context context) {
        String comment = CommunityApplicationLike.Companion.getApplication()
                .getSharedPreferences("instruction", Context.MODE_PRIVATE).getString("comment", "");
        if (TextUtils.isEmpty(comment)) {
            comment = InstructionManager.Companion.getInstance().readComment(context);
        }
        if (!TextUtils.isEmpty(comment)) {
            comment = comment
                    .replace("\\u0026", "&")
                    .replace("\"]", "")
                    .replace("\r\n", "");
        }
        return comment;
    }

    public static String valueOrNone(String text) {
        return TextUtils.isEmpty(text) ? "none" : text;
    }

    /**
     * The unlocked null test skips the lock once the instance exists; the second test inside the
     * lock stops two racing threads from both creating it.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        if (firebaseAnalytics == null) {
            synchronized (AnalyticsUtils.class) {
                if (firebaseAnalytics == null) {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                }
            }
        }
        return firebaseAnalytics;
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (AnalyticsUtils.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    /**
     * The task keeps the bundle and reads it later on the executor thread, so callers must not
     * change the bundle after this call.
     */
    public static void logEvent(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics analytics = getFirebaseAnalytics(context);
        getExecutor().execute(new AnalyticsEventTask(analytics, eventName, bundle));
    }

    /**
     * Unlike the other two posting methods, this one passes the activity itself to the queued
     * task.
     */
    public static void logActivityEvent(Activity activity, String screenName, String screenClass) {
        FirebaseAnalytics analytics = getFirebaseAnalytics(activity);
        getExecutor().execute(new ButtonActionRunnable(analytics, activity, screenName, screenClass));
    }

    public static void logStringEvent(Context context, String key, String value) {
        FirebaseAnalytics analytics = getFirebaseAnalytics(context);
        getExecutor().execute(new AnalyticsEventRunnable(analytics, key, value));
    }
}
