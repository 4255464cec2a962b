package com.brilatia.aegon.utils;

import android.app.Application;
import android.os.Looper;

import apiclient.ApiClient;
import app.booster.task.AppUtils;
import app.config.AdConfigHolder;
import convert.ResultConverter;
import request.HarmfulAppsRequest;
import safety.HarmfulAppsResult;
import safety.HarmfulAppsResultData;
import safety.SafetyApis;
import safety.SafetyClient;
import app.shell.ShellSettings;
import status.TaskStatusListener;
import tasks.CompleteListener;
import tasks.TaskCompletionSource;
import token.ConfigToken;
import com.brilatia.aegon.aigc.StatusErrorMapper;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;

public final class HarmfulAppChecker {
    /**
     * Set only when a scan lists this app's own package. It is never reset here.
     */
    public static boolean harmfulAppFound = false;
    public static void checkHarmfulAppsOnce() {
        AppLogger.log();
        // The key holds today's date, so each date string allows one scan.
        String todayFlag = "key_today_check_harmful_flag" + DateUtils.getTodayDate();
        ConfigToken token = AdConfigHolder.token;
        boolean alreadyChecked = ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getApplication(), todayFlag);
        // Checks the Play Store, Play services and GSF packages, each with Long.MIN_VALUE as the
        // lowest version.
        if (AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.android.vending", Long.MIN_VALUE)
                && AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.google.android.gms", Long.MIN_VALUE)
                && AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.google.android.gsf", Long.MIN_VALUE)) {
            if (alreadyChecked) {
                return;
            }
            // The flag is written before scanning, so a failed or unfinished scan is not retried
            // that day.
            ShellSettings.putData(CommunityApplicationLike.Companion.getApplication(), todayFlag, true);
            AppLogger.log();
            scanHarmfulApps();
        }
    }

    /**
     * Builds a safety client on the main looper, enqueues the harmful-apps request and listens for
     * its result.
     */
    public static void scanHarmfulApps() {
        ConfigToken token = AdConfigHolder.token;
        Application app = CommunityApplicationLike.Companion.getApplication();
        com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> api = SafetyApis.API;
        StatusErrorMapper helper = new StatusErrorMapper();
        Looper looper = Looper.getMainLooper();
        com.google.android.gms.common.api.c_2.a_2 options = new com.google.android.gms.common.api.c_2.a_2(helper, looper);
        SafetyClient client = new SafetyClient(app, null, SafetyApis.API, null, options);
        ApiClient listenerHolder = client.h;
        HarmfulAppsRequest taskHandler = new HarmfulAppsRequest(listenerHolder);
        listenerHolder.enqueue(taskHandler);
        HarmfulAppsResult callback = new HarmfulAppsResult();
        ResultConverter adapter = new ResultConverter(callback);
        TaskCompletionSource<HarmfulAppsResult> taskCallback = new TaskCompletionSource<>();
        // Links the request to the task that the listener below is attached to.
        TaskStatusListener statusListener = new TaskStatusListener(taskHandler, taskCallback, adapter);
        taskHandler.addStatusListener(statusListener);
        CompleteListener<HarmfulAppsResult> listener = new CompleteListener<HarmfulAppsResult>() {
            @Override
            public final void onComplete(Task<HarmfulAppsResult> task) {
                boolean isSuccessful;
                ConfigToken token = AdConfigHolder.token;
                CommunityApplicationLike.Companion.getApplication().getPackageName();
                isSuccessful = task.n();
                AppLogger.log();
                // An unsuccessful task is only logged and has no other effect.
                if (task.n()) {
                    HarmfulAppsResult result = task.j();
                    HarmfulAppsResultData data = (HarmfulAppsResultData) result.data;
                    List<HarmfulAppsData> harmfulApps = data.getHarmfulApps();
                    List<HarmfulAppsData> harmfulList = harmfulApps;
                    if (harmfulList != null && !harmfulList.isEmpty()) {
                        HarmfulAppsData harmfulAppData = null;
                        // Only this app's own package matters. Other listed apps are ignored, and
                        // if the package repeats, the last entry wins.
                        for (HarmfulAppsData item : harmfulList) {
                            if (CommunityApplicationLike.Companion.getApplication().getPackageName().equals(item.apkPackageName)) {
                                harmfulAppData = item;
                            }
                        }
                        if (harmfulAppData != null) {
                            HarmfulAppChecker.harmfulAppFound = true;
                            token = AdConfigHolder.token;
                            // The instruction string is reported as "status" in the
                            // "first_open_check_harmful" event.
                            String verifyResult = AnalyticsUtils.getInstruction(CommunityApplicationLike.Companion.getContext());
                            AppLogger.log();
                            HashMap<String, Object> datongParams = new HashMap<>();
                            datongParams.put("status", verifyResult);
                            DatongTracker.trackEvent("first_open_check_harmful", datongParams);
                        } else {
                            AppLogger.log();
                        }
                    } else {
                        AppLogger.log();
                    }
                }
            }
        };
        Task<HarmfulAppsResult> task = taskCallback.task;
        task.b(listener);
    }
}
