/*
 * Builds analytics records for clicks, durations, screen views, comment and video interactions,
 * and download or install outcomes. Each record is serialized with JsonUtils.toJsonWithExpose and
 * queued through CommonUtils.addUploadRecord under a record type taken from a string resource.
 * Every log method first checks the is_upload_log preference and returns without recording when it
 * is false. Each record starts from createLogEventData, which fills the object from
 * LogEventData.getInstance() with a session id kept in sessionId, fresh version info and any
 * stored campaign parameters. Screen methods share the static LogEventKeys fields: setScreenInfo
 * writes them, logScreen and logPlayVideo copy them into a previous-screen entry, logDuration
 * reads them, and logScreenAndReset nulls them after recording.
 */
package app.analytics;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.globals.AppBootstrap;
import app.util.CommonUtils;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.logevent.model.DownloadInfo;
import com.brilatia.aegon.logevent.model.Event;
import com.brilatia.aegon.logevent.model.InstallInfo;
import com.brilatia.aegon.logevent.model.LogEventData;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.logevent.model.LogNetworkInfo;
import com.brilatia.aegon.logevent.model.OtherInfo;
import com.brilatia.aegon.logevent.model.VersionInfo;
import com.brilatia.aegon.services.AutoInstallService;
import com.brilatia.aegon.utils.DeviceInfo2;
import com.brilatia.aegon.utils.HashUtils;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AnalyticsLogger {
    /**
     * Set by createLogEventData on first use to the SHA-1 hex of a generated UUID; once non-null
     * it is reused for every later record, so events share one session id unless code reassigns
     * this public field.
     */
    public static String sessionId;
    /** The CMS event (screen name, position, current page, id) of the page being opened, set by AppNavigator. */
    public static String eventScreenName, eventPosition, eventCurrentPage, eventId;

    /**
     * Queues a click with the given id, name and duration under the log_event_click record type;
     * when type is null the event type falls back to that same resource string, which is what
     * logClickValue relies on.
     */
    public static void logClick(long duration, Context context, String name, String id, String type) {
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        LogEventData eventData = createLogEventData();
        Event event = new Event();
        String type2;
        if (type == null) {
            type2 = context.getString(R.string.log_event_click);
        } else {
            type2 = type;
        }
        event.setType(type2);
        event.setId(id);
        event.setName(name);
        event.setDuration(duration);
        eventData.setEvent(event);
        CommonUtils.addUploadRecord(context, context.getString(R.string.log_event_click), JsonUtils.toJsonWithExpose(eventData));
    }

    /**
     * Zero-duration click with the default type whose id is the value as decimal text, e.g. value
     * 42 gives id "42".
     */
    public static void logClickValue(Context context, String name, long value) {
        logClick(0, context, name, String.valueOf(value), null);
    }

    /**
     * Stores the current screen in the shared LogEventKeys fields that later logScreen,
     * logPlayVideo and logDuration calls read.
     */
    public static void setScreenInfo(String id, String type, String name) {
        LogEventKeys.screenId = id;
        // An empty duration parses as 0 in those readers, because Long.valueOf throws
        // NumberFormatException on it and they catch it.
        LogEventKeys.screenDuration = "";
        LogEventKeys.screenType = type;
        LogEventKeys.screenName = name;
    }

    /**
     * Queues a duration event whose screen entry pairs the stored LogEventKeys screen name and
     * duration with name, and whose event carries name as id, attr1 as name and attr2 as type.
     */
    public static void logDuration(long duration, Context context, String name, String attr1, String attr2) {
        String duration1;
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        LogEventData log = createLogEventData();
        String screenName = LogEventKeys.screenName;
        duration1 = LogEventKeys.screenDuration;
        long flag = 0;
        // Any non-numeric stored duration, including "" from setScreenInfo or null after
        // logScreenAndReset, leaves flag at 0; a stored "1500" gives 1500.
        try {
            flag = Long.valueOf(duration1).longValue();
        } catch (NumberFormatException e) {
        }
        log.setScreen(
                new LogEventData.Screen(screenName,
                        name,
                        flag)
        );
        Event event = new Event();
        event.setId(name);
        event.setType(attr2);
        event.setName(attr1);
        event.setDuration(duration);
        log.setEvent(event);
        String jsonWithExpose = JsonUtils.toJsonWithExpose(log);
        CommonUtils.addUploadRecord(context, context.getString(R.string.log_event_duration), jsonWithExpose);
        // clear() runs only after the JSON string exists, so the queued record keeps its screen
        // and event.
        log.clear();
    }

    /**
     * Queues one record under log_event_install_download describing either a download or an
     * install, chosen by the download_status key; both branches attach the carrier name, network
     * label and network type name.
     */
    public static void logDownloadInstall(Context context, Bundle bundle) {
        boolean hasMiuiOpt = false;
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        LogEventData eventData = createLogEventData();
        Event event = new Event();
        String type = "download";
        boolean isDown;
        // Presence of the key decides the branch, not its value: download_status mapped to null
        // still takes the download path.
        isDown = bundle.containsKey("download_status");
        type = "unknown";
        if (isDown) {
            DownloadInfo downloadInfo = new DownloadInfo();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            downloadInfo.networkInfo = new LogNetworkInfo(
                    tm != null ? tm.getNetworkOperatorName() : "unknown",
                    NetworkUtils.getNetworkTypeLabel(context),
                    NetworkUtils.getNetworkTypeName(context)
            );
            downloadInfo.downloadPackageName = bundle.getString("download_package_name");
            downloadInfo.downloadStatus = bundle.getString("download_status");
            downloadInfo.engine = bundle.getString("engine");
            event.setDownloadInfo(downloadInfo);
            event.setType("download");
            event.setId(bundle.getString("download_package_name"));
        }
        String concat = "install";
        // Exactly one branch runs, since this is the negation of isDown.
        boolean type2 = !isDown;
        if (type2) {
            InstallInfo installInfo = new InstallInfo();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            installInfo.networkInfo = new LogNetworkInfo(
                    tm != null ? tm.getNetworkOperatorName() : type,
                    NetworkUtils.getNetworkTypeLabel(context),
                    NetworkUtils.getNetworkTypeName(context)
            );

            installInfo.status = bundle.getString("status");
            installInfo.packageName = bundle.getString("package_name");
            installInfo.action = bundle.getString("action");
            installInfo.newVersion = bundle.getString("new_version");
            installInfo.oldVersion = bundle.getString("old_version");
            installInfo.source = bundle.getString("source");
            installInfo.installType = bundle.getString("install_type");
            int flag = 0;
            boolean haveInstallAuto = false;
            // Enabled accessibility services are listed as package/class, so this is the entry
            // expected for AutoInstallService.
            String accessibilityService = context.getPackageName() + "/" + AutoInstallService.class.getCanonicalName();
            int accessibilityEnabled;
            // A missing accessibility_enabled setting counts as 0, which skips the scan and leaves
            // haveInstallAuto false.
            try {
                ContentResolver resolver = context.getApplicationContext().getContentResolver();
                accessibilityEnabled = Settings.Secure.getInt(resolver, "accessibility_enabled");
            } catch (Settings.SettingNotFoundException e) {
                Log.e("a", "Error finding setting, default accessibility to not found: " + e.getMessage());
                accessibilityEnabled = 0;
            }

            // The enabled-services setting is colon-separated; "p/a.X:p/b.Y" splits into "p/a.X"
            // and "p/b.Y", each compared case-insensitively.
            TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibilityEnabled == 1) {
                ContentResolver resolver2 = context.getApplicationContext().getContentResolver();
                String settingValue = Settings.Secure.getString(resolver2, "enabled_accessibility_services");
                if (settingValue != null) {
                    stringColonSplitter.setString(settingValue);
                    // The auto-install service counts as enabled if it appears in the service list
                    while (stringColonSplitter.hasNext()) {
                        if (stringColonSplitter.next().equalsIgnoreCase(accessibilityService)) {
                            haveInstallAuto = true;
                            break;
                        }
                    }
                }
            } else {
                Log.v("a", "***ACCESSIBILITY IS DISABLED***");
            }
            installInfo.haveInstallAuto = haveInstallAuto;

            // canRequestPackageInstalls exists only from API 26, so older releases never assign
            // haveInstallPermission here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                installInfo.haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            }

            installInfo.api = bundle.getString("api");
            installInfo.installError = bundle.getString("install_error");
            installInfo.hasObb = bundle.getBoolean("has_obb");
            installInfo.hasApks = bundle.getBoolean("has_apks");
            // Only when the vendor UI version property is non-empty is the optimization flag
            // computed: its default is true unless the cts property reads "1".
            String miuiVersionName = DeviceInfo2.getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(miuiVersionName)) {
                hasMiuiOpt = !"1".equals(DeviceInfo2.getSystemProperty("ro.miui.cts"));
                try {
                    // SystemProperties is a hidden platform class reached by reflection; it
                    // returns the passed default when the property is unset, and any reflection
                    // failure keeps the default and logs a warning.
                    hasMiuiOpt = (Boolean) Class.forName("android.os.SystemProperties")
                            .getDeclaredMethod("getBoolean", String.class, boolean.class)
                            .invoke(null, "persist.sys.miui_optimization", hasMiuiOpt);
                } catch (Exception e2) {
                    Log.w("DeviceInfo", "Unable to use SystemProperties.getBoolean", e2);
                }
            }
            installInfo.hasMiuiOpt = hasMiuiOpt;
            event.setInstallInfo(installInfo);
            event.setType(concat);
            event.setId(bundle.getString("package_name"));
        }
        eventData.setEvent(event);
        String json = JsonUtils.toJsonWithExpose(eventData);
        CommonUtils.addUploadRecord(context, context.getString(R.string.log_event_install_download), json);
        eventData.clear();
    }

    /**
     * Queues a comment interaction typed with the comment-position resource string, with the
     * position as its id text, e.g. 3 gives "3".
     */
    public static void logCommentInteraction(Context context, String name, long position) {
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        LogEventData eventData = createLogEventData();
        Event e = new Event();
        e.setType(context.getString(R.string.log_event_comment_position));
        e.setId(String.valueOf(position));
        e.setName(name);
        eventData.setEvent(e);
        CommonUtils.addUploadRecord(context, context.getString(R.string.log_event_comment_interaction), JsonUtils.toJsonWithExpose(eventData));
    }

    /**
     * Queues a screen view for name and id and records nothing for a null or empty name.
     * LogEventKeys are read here, not updated.
     */
    public static void logScreen(Context context, String name, String id) {
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        boolean nameIsNullOrEmpty = TextUtils.isEmpty(name);
        if (nameIsNullOrEmpty) {
            return;
        }
        LogEventData eventData = createLogEventData();
        LogEventData.Screen screen = new LogEventData.Screen(name, id, 0);
        eventData.setScreen(screen);
        // A null or empty stored name, as after logScreenAndReset, means no previous-screen entry
        // is set here.
        boolean screenName = TextUtils.isEmpty(LogEventKeys.screenName);
        if (!screenName) {
            String prvScreenName = LogEventKeys.screenName;
            long duration = 0;
            String type = LogEventKeys.screenDuration;
            try {
                // A missing or unparseable stored duration stays 0, as in logDuration.
                duration = Long.valueOf(type).longValue();
            } catch (NumberFormatException e) {
            }

            LogEventData.PrvScreen prv = new LogEventData.PrvScreen(
                    prvScreenName,
                    LogEventKeys.screenId,
                    duration,
                    LogEventKeys.screenType
            );
            eventData.setPrvScreen(prv);
        }
        // The same resource string serves as both the event type and the upload record type.
        String string = context.getString(R.string.log_event_screen);
        Event event = new Event(string);
        eventData.setEvent(event);
        String log_event_screen = context.getString(R.string.log_event_screen);
        CommonUtils.addUploadRecord(context, log_event_screen, JsonUtils.toJsonWithExpose(eventData));
        eventData.clear();
    }

    /**
     * Queues a video-play event: the screen uses screenId as both name and id, the event carries
     * name as id and name, id as url and logEventPlayVideo as type, and the previous screen comes
     * from LogEventKeys as in logScreen.
     */
    public static void logPlayVideo(Context context, String name, String id, String logEventPlayVideo, String screenId) {
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        LogEventData eventData = createLogEventData();
        long duration = 0;
        LogEventData.Screen screen = new LogEventData.Screen(screenId, screenId, 0L);
        eventData.setScreen(screen);
        boolean screenName = TextUtils.isEmpty(LogEventKeys.screenName);
        LogEventData.PrvScreen prv = null;
        if (!screenName) {
            String prvScreenName = LogEventKeys.screenName;
            String prvScreenId = LogEventKeys.screenId;
            String prvDuration = LogEventKeys.screenDuration;
            try {
                duration = Long.valueOf(prvDuration).longValue();
            } catch (NumberFormatException e) {
            }
            prv = new LogEventData.PrvScreen(
                    prvScreenName,
                    prvScreenId,
                    duration,
                    LogEventKeys.screenType
            );
            eventData.setPrvScreen(prv);
        }
        Event event = new Event();
        event.setType(logEventPlayVideo);
        event.setName(name);
        event.setId(name);
        event.setUrl(id);
        eventData.setEvent(event);
        String log_play_video = context.getString(R.string.log_play_video);
        CommonUtils.addUploadRecord(context, log_play_video, JsonUtils.toJsonWithExpose(eventData));
        eventData.clear();
    }

    /**
     * Prepares the object from LogEventData.getInstance() with session id, a fresh OtherInfo and
     * stored campaign parameters; callers then set screen and event fields before serializing.
     */
    public static LogEventData createLogEventData() {
        LogEventData log = LogEventData.getInstance();
        String sid = sessionId;
        if (sid == null) {
            String uuid = DeviceInfo2.generateUuid();
            sid = HashUtils.sha1Hex(uuid);
            sessionId = sid;
        }
        log.setSessionId(sid);
        OtherInfo otherInfo = createOtherInfo();
        log.setOtherInfo(otherInfo);
        Object logger = AppPreferences.logger;
        int token = AppBootstrap.initState;
        Application application = CommunityApplicationLike.Companion.getApplication();
        String campaign = new AppPreferences(application).getString2("campaign", "");
        if (!TextUtils.isEmpty(campaign)) {
            Uri parse = Uri.parse(campaign);
            Map<String, String> stringStringMap;
            stringStringMap = parseQueryParams(parse);
            // A campaign with no query parameters makes parseQueryParams return null, so campaign
            // is set to null; otherwise a copy of the parsed map is stored.
            log.setCampaign(stringStringMap == null ? null : new HashMap<>(stringStringMap));
        }
        return log;
    }

    /**
     * Returns null, not an empty map, for a null URI or one without query parameters.
     */
    public static HashMap<String, String> parseQueryParams(Uri uri) {
        if (uri == null) {
            return null;
        }
        HashMap<String, String> queryParams = null;
        Set<String> paramNames = uri.getQueryParameterNames();
        if (paramNames != null && paramNames.size() > 0) {
            int size1 = paramNames.size();
            HashMap<String, String> queryMap = new HashMap<>(size1);
            for (String paramNameString : paramNames) {
                // getQueryParameter returns the first decoded value, so "?a=1&a=2" maps a to "1".
                String paramValue = uri.getQueryParameter(paramNameString);
                queryMap.put(paramNameString, paramValue);
            }
            queryParams = queryMap;
        }
        return queryParams;
    }

    /**
     * A new OtherInfo with default-filled version info is created on every call.
     */
    public static OtherInfo createOtherInfo() {
        OtherInfo otherInfo = new OtherInfo();
        VersionInfo version = new VersionInfo();
        version.fillDefaults();
        otherInfo.setVersionInfo(version);
        return otherInfo;
    }

    /**
     * Queues a screen view like logScreen but never attaches a previous screen, then clears every
     * LogEventKeys screen field, so later logScreen and logPlayVideo calls record no previous
     * screen until setScreenInfo runs again.
     */
    public static void logScreenAndReset(Context context, String name, String id) {
        boolean isUploadLogEnable = isUploadLogEnabled(context);
        if (!isUploadLogEnable) {
            return;
        }
        boolean nameIsNullOrEmpty = TextUtils.isEmpty(name);
        if (nameIsNullOrEmpty) {
            return;
        }
        LogEventData eventData = createLogEventData();
        // Dropping the previous screen explicitly keeps any value already on the object out of
        // this record.
        eventData.setPrvScreen(null);
        LogEventData.Screen screen = new LogEventData.Screen(name, id, 0);
        eventData.setScreen(screen);
        String eventScreen = context.getString(R.string.log_event_screen);
        Event event = new Event(eventScreen);
        eventData.setEvent(event);
        String type = context.getString(R.string.log_event_screen);
        CommonUtils.addUploadRecord(context, type, JsonUtils.toJsonWithExpose(eventData));
        // The reset happens only after queuing, and is skipped whenever logging is disabled or the
        // name is empty, since those return earlier.
        LogEventKeys.screenName = null;
        LogEventKeys.screenType = null;
        LogEventKeys.screenId = null;
        LogEventKeys.screenDuration = null;
    }

    /**
     * Returns false only when openConfig has an eventInfoV2 map with at least one entry; a missing
     * config, missing map or empty map all count as empty.
     */
    public static boolean isEventInfoEmpty(CmsResponseProtos.CmsItemList data) {
        OpenConfigProtos.OpenConfig openConfig = data.openConfig;
        if (openConfig != null) {
            Map eventInfoV2 = openConfig.eventInfoV2;
            if (eventInfoV2 != null) {
                boolean eventInfoV22 = eventInfoV2.size() == 0;
                if (!eventInfoV22) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A never-written preference reads as false, so logging stays off until the flag is stored as
     * true.
     */
    public static boolean isUploadLogEnabled(Context context) {
        return new AppPreferences(context).getBoolean2("is_upload_log", false);
    }


}
