/*
 * Holds the event type names and a set of static, mutable report values that screens fill in
 * before logging. createReportParams and the dialog variants copy the current screen class, name
 * and show times into a new map. send and its public wrappers post one event through
 * VideoReportInner. bindGameReport and setMiniGameReportParams instead attach element params to a
 * view through DatongTracker, reading their varargs by type.
 */
package com.brilatia.aegon.logevent.model;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys of the log events, and the current screen's values that the screens set before they log
 * (the lower-case fields start as their own key names). The log* / report* helpers send one event
 * with the screen class, tag, position and value under these keys.
 */
public final class LogEventKeys {

    /**
     * Event type names passed to reportEvent: the click helpers send CLICK_EVENT and
     * reportPageLoadTime sends PAGE_EVENT.
     */
    public static final String UPDATES = "updates";
    public static final String THIRD_EVENT_TYPE = "third_event_type";
    public static final String SECOND_EVENT_TYPE = "second_event_type";
    public static final String SCROLL_EVENT = "scroll_event";
    public static final String PAGE_EVENT = "page_event";
    public static final String FOURTH_EVENT_TYPE = "fourth_event_type";
    public static final String FIRST_EVENT_TYPE = "first_event_type";
    public static final String EXPOSE_EVENT = "expose_event";
    public static final String DOWNLOADS = "downloads";
    public static final String CLICK_EVENT = "click_event";
    public static final String APP_MANAGEMENT = "app_management";
    public static final String APK_MANAGEMENT = "apk_management";

    /**
     * These are plain static fields shared across the whole process without synchronization.
     * Whatever a screen last stored is what the next createReportParams or dialog params call
     * reads.
     */
    public static String screenName = "screen_name";
    public static String screenClass = "screen_class";
    public static String screenDuration = "screen_duration";
    public static String screenType = "screen_type";
    public static String screenId = "screen_id";
    public static String screenPosition = "screen_position";
    public static String voteKey = "vote_key";
    public static String sourceSceneName = "source_scene_name";
    public static String sourcePageName = "source_page_name";
    public static String source = "source";
    public static String sceneName = "scene_name";
    public static String replyKey = "reply_key";
    public static String position = "position";
    public static String pageName = "page_name";
    public static String page = "page";
    public static String module = "module";
    public static String innerMessageKey = "inner_message_key";
    public static String eventValue = "event_value";
    public static String eventPosition = "event_position";
    public static String eventId = "event_id";
    public static String currentPage = "current_page";
    public static String atKey = "at_key";
    public static String thirdKey = "third_key";
    public static String sourceScreenPosition = "source_screen_position";
    public static String sourceScreenClass = "source_screen_class";
    public static String secondKey = "second_key";
    public static String searchPosition = "search_position";
    public static String screenKey = "screen_key";
    public static String prvScreenKey = "prv_screen_key";
    public static String popupShowTime = "popup_show_time";
    public static String otherInfoKey = "other_info_key";
    public static String fourthKey = "fourth_key";
    public static String foghornThird = "foghorn_third";
    public static String foghornSecond = "foghorn_second";
    public static String foghornFourth = "foghorn_fourth";
    public static String foghornFirst = "foghorn_first";
    public static String firstKey = "first_key";
    public static String eventKey = "event_key";
    public static String detailDialogShowTime = "detail_dialog_show_time";
    public static String currentScreen = "current_screen";
    public static String currentPosition = "current_position";
    public static String currentPackageName = "current_package_name";
    public static String centerDialogShowTime = "center_dialog_show_time";

    /**
     * The private constructor prevents instances; every member is static.
     */
    private LogEventKeys() {
    }

    /** A fresh params map carrying the current screen's class and name. */
    public static HashMap<String, Object> createReportParams() {
        // The map keys are fixed literals, but the values come from the mutable fields. If no
        // screen has set screenClass, the map holds "screen_class" under the key "screen_class".
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_class", screenClass);
        map.put("screen_name", screenName);
        return map;
    }

    /** Params of the center dialog: the current screen's and the dialog's show time. */
    public static HashMap<String, Object> centerDialogReportParams() {
        // Starting from createReportParams means each dialog map also carries the screen class and
        // name.
        HashMap<String, Object> map = createReportParams();
        map.put("center_dialog_show_time", centerDialogShowTime);
        return map;
    }

    /** Params of the detail dialog: the current screen's and the dialog's show time. */
    public static HashMap<String, Object> detailDialogReportParams() {
        HashMap<String, Object> map = createReportParams();
        map.put("detail_dialog_show_time", detailDialogShowTime);
        return map;
    }

    /**
     * Builds a new map on each call, so parameters never leak between events. The HashMap accepts
     * null values, which are passed on unchanged.
     */
    private static void send(String eventType, String screenClassValue, String tag, String positionValue, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("screen_class", screenClassValue);
        map.put("screen_tag", tag);
        map.put("position", positionValue);
        map.put("event_value", value);
        VideoReportInner.getInstance().reportEvent(eventType, map);
    }

    /**
     * logEvent, logClick, logClickEvent, logClickPosition and reportClick all forward to send with
     * CLICK_EVENT and the same four values.
     */
    public static void logEvent(String screenClassValue, String tag, String positionValue, String value) {
        send(CLICK_EVENT, screenClassValue, tag, positionValue, value);
    }

    public static void logClick(String screenClassValue, String tag, String positionValue, String value) {
        send(CLICK_EVENT, screenClassValue, tag, positionValue, value);
    }

    public static void logClickEvent(String screenClassValue, String tag, String positionValue, String value) {
        send(CLICK_EVENT, screenClassValue, tag, positionValue, value);
    }

    public static void logClickPosition(String screenClassValue, String tag, String positionValue, String value) {
        send(CLICK_EVENT, screenClassValue, tag, positionValue, value);
    }

    public static void reportClick(String screenClassValue, String tag, String positionValue, String value) {
        send(CLICK_EVENT, screenClassValue, tag, positionValue, value);
    }

    /** Reports how long the page took from resume to loaded data. */
    public static void reportPageLoadTime(long resumeTimeMillis, long endTimeMillis, long loadDurationMillis) {
        // The three timings are reported exactly as the caller passes them; load_duration is not
        // computed or checked against end_time minus resume_time.
        Map<String, Object> map = createReportParams();
        map.put("resume_time", resumeTimeMillis);
        map.put("end_time", endTimeMillis);
        map.put("load_duration", loadDurationMillis);
        VideoReportInner.getInstance().reportEvent(PAGE_EVENT, map);
    }

    /** Binds a mini game's element id and params (game, column/row or position) to the view. */
    public static void bindGameReport(View view, Object... args) {
        // Arguments are sorted by type. A Boolean picks the element id: true gives play_button,
        // false gives mini_game_app, and with no Boolean it stays mini_game. The first Number
        // becomes position and later Numbers become small_position, each overwriting the last. Any
        // other non-null value becomes game. For example, ("g1", 2, 5, true) yields id
        // play_button, position "2", small_position "5" and game "g1".
        Map<String, Object> map = new HashMap<>();
        String id = "mini_game";
        int index = 0;
        for (Object a : args) {
            if (a instanceof Boolean) {
                id = ((Boolean) a) ? "play_button" : "mini_game_app";
            } else if (a instanceof Number) {
                map.put(index++ == 0 ? "position" : "small_position", String.valueOf(a));
            } else if (a != null) {
                map.put("game", String.valueOf(a));
            }
        }
        DatongTracker.setElementParams(view, id, map, false);
    }

    public static void setMiniGameReportParams(View view, String elementId, Object... args) {
        // Unlike bindGameReport, Strings count as positions here, and Map entries are merged in.
        // For example, (3, "7", {a=1}) yields position "3", small_position "7" and a=1.
        Map<String, Object> map = new HashMap<>();
        int index = 0;
        for (Object a : args) {
            if (a instanceof Number || a instanceof String) {
                map.put(index++ == 0 ? "position" : "small_position", String.valueOf(a));
            } else if (a instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) a).entrySet()) {
                    // Map keys are turned into strings, and a later entry overwrites an earlier
                    // key, including position or small_position set from a number.
                    map.put(String.valueOf(e.getKey()), e.getValue());
                }
            } else if (a != null) {
                map.put("game", String.valueOf(a));
            }
        }
        DatongTracker.setElementParams(view, elementId, map, false);
    }
}
