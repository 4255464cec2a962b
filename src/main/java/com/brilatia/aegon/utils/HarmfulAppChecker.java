/*
 * Runs a SafetyNet harmful-apps scan at most once per day and reports when this app's own package
 * appears in the result. checkHarmfulAppsOnce requires the Play Store, Play services and Services
 * Framework packages to pass isInstalledVersionAtLeast with the lowest possible minimum. It also
 * gates on a per-day settings flag, which it writes before starting the scan. scanHarmfulApps
 * queries asynchronously; on a match the callback sets harmfulAppFound and tracks an event
 * carrying a status string from AnalyticsUtils.
 */
package com.brilatia.aegon.utils;

import android.app.Application;

import app.booster.task.AppUtils;
import app.shell.ShellSettings;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;

public final class HarmfulAppChecker {
    /**
     * Set only from the scan callback and never cleared here; readers see false until a scan lists
     * this app's package.
     */
    public static boolean harmfulAppFound = false;
    public static void checkHarmfulAppsOnce() {
        AppLogger.log();
        // The key embeds today's date, so each new day reads a different flag and allows one more
        // scan.
        String todayFlag = "key_today_check_harmful_flag" + DateUtils.getTodayDate();
        boolean alreadyChecked = ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getApplication(), todayFlag);
        if (AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.android.vending", Long.MIN_VALUE)
                && AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.google.android.gms", Long.MIN_VALUE)
                && AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.Companion.getApplication(), "com.google.android.gsf", Long.MIN_VALUE)) {
            // The flag is read before the package checks but acted on only after they pass. On
            // devices without those packages nothing is written, and every call checks again.
            if (alreadyChecked) {
                return;
            }
            // The flag is written before the scan starts, so a scan that fails or never finishes
            // is not retried the same day.
            ShellSettings.putData(CommunityApplicationLike.Companion.getApplication(), todayFlag, true);
            AppLogger.log();
            scanHarmfulApps();
        }
    }

    /**
     * Asks SafetyNet for the harmful apps on the device and listens for the result.
     */
    public static void scanHarmfulApps() {
        Application app = CommunityApplicationLike.Companion.getApplication();
        OnCompleteListener<SafetyNetApi.HarmfulAppsResponse> listener = new OnCompleteListener<SafetyNetApi.HarmfulAppsResponse>() {
            @Override
            public final void onComplete(Task<SafetyNetApi.HarmfulAppsResponse> task) {
                boolean isSuccessful;
                CommunityApplicationLike.Companion.getApplication().getPackageName();
                isSuccessful = task.isSuccessful();
                AppLogger.log();
                // A failed task only reaches the log call; harmfulAppFound keeps its value.
                if (task.isSuccessful()) {
                    SafetyNetApi.HarmfulAppsResponse result = task.getResult();
                    List<HarmfulAppsData> harmfulApps = result.getHarmfulAppsList();
                    List<HarmfulAppsData> harmfulList = harmfulApps;
                    if (harmfulList != null && !harmfulList.isEmpty()) {
                        HarmfulAppsData harmfulAppData = null;
                        // The loop keeps going after a match, so the last entry whose
                        // apkPackageName equals this app's package wins; entries for other apps
                        // are ignored.
                        for (HarmfulAppsData item : harmfulList) {
                            if (CommunityApplicationLike.Companion.getApplication().getPackageName().equals(item.apkPackageName)) {
                                harmfulAppData = item;
                            }
                        }
                        if (harmfulAppData != null) {
                            HarmfulAppChecker.harmfulAppFound = true;
                            // The status sent to the tracker comes from
                            // AnalyticsUtils.getInstruction, under the event name
                            // first_open_check_harmful.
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
        SafetyNet.getClient(app).listHarmfulApps().addOnCompleteListener(listener);
    }
}
