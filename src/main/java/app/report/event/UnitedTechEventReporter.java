/*
 * Static helpers that send technical events to DatongTracker under the one event name
 * AppUnitedTechEvent, told apart by a united_tech_event_index number. reportEvent and
 * reportPopupKeyPointError go through reportEventInternal, which adds a sub_event_name;
 * reportPageRequestCost builds its own map and includes the VPN flag from getVpnStatus.
 */
package app.report.event;

import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import app.config3.RainbowConfigManager;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.DateUtils;
import com.community.application.CommunityApplicationLike;
import com.tencent.crabshell.loader.CrabShellApplication;

import logging.LogTags;
import logging.Logger2;

import app.globals.AppBootstrap;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 专门用于大同数据上报
 */
public final class UnitedTechEventReporter {
    public static final Logger2 log;
    public static boolean reportedAlive = false;
    public static boolean popupReported = false;
    public static boolean vpnChecked = false;

    static {
        String rootTag = LogTags.ROOT_TAG;
        log = new Logger2("UnitedTechEventManager");
    }

    /**
     * 返回 1 表示存在 VPN 网络，0 表示不存在，-1 表示检测失败
     */
    public static int getVpnStatus() {
        try {
            int bootstrapState = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getClass();
            ConnectivityManager systemService = (ConnectivityManager) CommunityApplicationLike.Companion.getContext()
                    .getSystemService("connectivity");
            // The first network with a VPN transport returns 1; if getNetworkCapabilities returns
            // null for a network, the exception lands in the catch and the result is -1.
            Network[] allNetworks = systemService.getAllNetworks();
            for (int i = 0; i < allNetworks.length; i++) {
                // 4: NetworkCapabilities.TRANSPORT_VPN
                if (systemService.getNetworkCapabilities(allNetworks[i]).hasTransport(4)) {
                    return 1;
                }
            }
            return 0;
        } catch (Throwable t) {
            t.printStackTrace();
            return -1;
        }
    }

    public static void reportEvent(String unitedTechEvent, Map<String, Object> tData) {
        // Generic events always use index 19, with the given name as sub_event_name.
        reportEventInternal(19, unitedTechEvent, tData);
    }

    public static void reportAliveCallEvent(String tData) {
        // Only logs the caller's text with the current time and the application creation time,
        // both as yyyy-MM-dd HH:mm:ss; nothing is sent to the tracker.
        String msg = "--reportAliveCallEvent--" +
                tData + ",current:" +
                DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date()) +
                ", applicationCreateTime:" +
                DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date(CrabShellApplication.applicationCreateTime));
        log.info(msg);
        System.currentTimeMillis();
    }

    /**
     * 弹框关键埋点异常
     */
    public static void reportPopupKeyError(String errorReason) {
        HashMap<String, Object> tData = new HashMap<String, Object>();
        tData.put("error_msg", errorReason);
        // Index 2 marks a popup key-point error, with the reason under error_msg.
        reportPopupKeyPointError(2, tData);
    }

    /**
     * 页面请求耗时上报
     */
    public static void reportPageRequestCost(int isUtmSourceUserMap, int key, String value, long diff) {
        HashMap<String, Object> tData = new HashMap<String, Object>();
        tData.put("united_tech_event_index", isUtmSourceUserMap);
        // diff is a start timestamp in milliseconds, so if diff is 10,000 and the clock reads
        // 10,450, page_request_cost is 450.
        tData.put("page_request_cost", System.currentTimeMillis() - diff);
        tData.put("page_result_code", key);
        tData.put("page_result_msg", value);
        tData.put("vpn_open_or_not", getVpnStatus());

        DatongTracker.reportEvent("AppUnitedTechEvent",tData);

        // The log line reads the clock and VPN status again, so its values can differ slightly
        // from those reported.
        log.info("reportPageRequestCost , sceneId:" + isUtmSourceUserMap +
                ",resultCode:" + key +
                ",resultMessage:" + value +
                ",cost:" + (System.currentTimeMillis() - diff) +
                ",vpn_open_or_not:" + getVpnStatus());
    }

    /**
     * 弹框关键主链路埋点异常，开关 reportPopupKeyErrorPointTechEvent 为空或为 "1" 时才上报
     */
    public static void reportPopupKeyPointError(int isUtmSourceUserMap, HashMap<String, Object> tData) {
        String popDialogErrorReportSwitch = RainbowConfigManager.getConfig("reportPopupKeyErrorPointTechEvent");
        // A null switch counts as empty, so reporting stays on until the config holds some value
        // other than 1.
        if (TextUtils.isEmpty(popDialogErrorReportSwitch) || "1".equals(popDialogErrorReportSwitch)) {
        } else {
            AppLogger.d("reportPopupKeyPointError", "switch close.");
            return;
        }

        String subEventName = "popup_win_process_error";
        reportEventInternal(isUtmSourceUserMap, subEventName, tData);
        // tData must not be null here, since toString is called on it even though
        // reportEventInternal accepts null.
        AppLogger.d("reportPopupKeyPointError", "AppUnitedTechEvent: " + tData.toString());
    }

    public static void reportEventInternal(int isUtmSourceUserMap, String cdpEventKey,
                                            Map tData) {
        // Copying leaves the caller's map unchanged; the two keys are put afterwards, so a
        // caller's sub_event_name of x is replaced by cdpEventKey.
        HashMap<String, Object> map = new HashMap<>();
        if (tData != null) {
            map.putAll(tData);
        }
        map.put("united_tech_event_index", isUtmSourceUserMap); map.put("sub_event_name", cdpEventKey);
        DatongTracker.reportEvent("AppUnitedTechEvent",map);
    }
}
