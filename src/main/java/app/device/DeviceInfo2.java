/*
 * Builds a list of label/value entries describing the device, app build, signed-in user, network,
 * storage and platform identifiers, and turns that list into newline-separated text; it also
 * separately gathers package info for installed apps. buildDeviceInfoList fills one
 * DeviceInfoEntry at a time and hands it to MePageCallbacks.addToListAndCreate, which returns the
 * next blank entry, so the order of the steps is the order of the rows. buildDeviceInfoText
 * rebuilds the whole list on each call. getInstalledPackages is independent of the other two and
 * reads only the PackageManager of the Application it is given.
 */
package app.device;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.config.AdConfigHolder;

import com.brilatia.aegon.access.AccessHeadInfo;
import com.brilatia.aegon.app.client.AppClientStats;
import com.brilatia.aegon.app.client.ClientUtils;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.ContextSingleton;
import com.brilatia.aegon.utils.SystemUtils;
import com.community.application.CommunityApplicationLike;
import com.community.common.login.LoginManager;
import com.community.main.me.MePageCallbacks;

import app.account.UserInfo2;

import app.globals.AppBootstrap;
import app.globals.AppContextHolder;

import app.util2.ImeiUtils;
import app.util2.NetworkInfoHelper;

import logging.Logger2;

import device.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceInfo2 {
    /**
     * Returns a raw ArrayList of DeviceInfoEntry objects in a fixed order, starting with the QIMEI
     * and ending with the CPU ABI fields. Values come straight from their sources, so some may be
     * null or empty.
     */
    public static ArrayList buildDeviceInfoList() {
        ArrayList deviceInfoEntryList = new ArrayList();

        // The first entry is created and added by hand because there is no earlier entry for
        // addToListAndCreate to chain from.
        DeviceInfoEntry qimeiEntry = new DeviceInfoEntry();
        String qimei = DeviceIdProvider.getInstance().getQimei();
        qimeiEntry.label = "QIMEI:";
        qimeiEntry.value = qimei;
        deviceInfoEntryList.add(qimeiEntry);

        int i = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        long uid = 0;
        // The user lookup only happens when an application instance exists. With no application or
        // no signed-in user, uid stays 0 and the row reads "UID:0".
        UserInfo2 activeUser = CommunityApplicationLike.Companion.getApplication() == null ? null : (UserInfo2) LoginManager.userInfoData.getValue();
        if (activeUser != null) {
            uid = activeUser.getId();
        }
        DeviceInfoEntry uidEntry = new DeviceInfoEntry();
        uidEntry.label = "UID:";
        uidEntry.value = String.valueOf(uid);
        // addToListAndCreate adds the filled entry to the list and returns a fresh one to fill next
        DeviceInfoEntry addToListAndCreate = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, uidEntry);

        String release = Build.VERSION.RELEASE;
        // Joins the release name and the SDK level with an underscore, for example release "13"
        // and SDK 33 give "13_33". The row is labelled "system version".
        String systemVersion = release + "_" + Build.VERSION.SDK_INT;
        addToListAndCreate.label = "系统版本:";
        addToListAndCreate.value = systemVersion;
        DeviceInfoEntry addToListAndCreate2 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate);

        Logger2 logger = new Logger2("DeviceInfo2");
        // initCommunity() is called on every build of the list, before the version string is formed.
        AppBootstrap.initCommunity();
        // The app version row is a fixed prefix with the result of ClientUtils.getYearPlaceholder
        // appended.
        String appVersion = "1.01.5301_1015319_".concat(ClientUtils.getYearPlaceholder());
        addToListAndCreate2.label = "App版本:";
        addToListAndCreate2.value = appVersion;
        DeviceInfoEntry addToListAndCreate3 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate2);

        NetworkInfoHelper.INSTANCE.getClass();
        String ipAddress = NetworkInfoHelper.getIpAddress();
        addToListAndCreate3.label = "IP地址:";
        addToListAndCreate3.value = ipAddress;
        DeviceInfoEntry addToListAndCreate4 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate3);

        String memoryUsage = com.brilatia.aegon.utils.DeviceInfo2.getMemoryUsedPercent();
        addToListAndCreate4.label = "内存占用:";
        addToListAndCreate4.value = memoryUsage;
        DeviceInfoEntry addToListAndCreate5 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate4);

        String diskUsage = com.brilatia.aegon.utils.DeviceInfo2.getDataUsedPercent();
        addToListAndCreate5.label = "磁盘占用:";
        addToListAndCreate5.value = diskUsage;
        DeviceInfoEntry addToListAndCreate6 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate5);

        // Asks for the IMEI of slot 0 using the application instance.
        String imei = ImeiUtils.INSTANCE.getImei(0, CommunityApplicationLike.Companion.getApplication());
        addToListAndCreate6.label = "IMEI:";
        addToListAndCreate6.value = imei;
        DeviceInfoEntry addToListAndCreate7 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate6);

        String model = Build.MODEL;
        addToListAndCreate7.label = "设备信息:";
        // Brand and model are joined with an underscore. The same model value is shown again later
        // under "build.model:".
        addToListAndCreate7.value = Build.BRAND + "_" + model;
        DeviceInfoEntry addToListAndCreate8 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate7);

        AdConfigHolder adConfig = AppContextHolder.loader;
        Context context = CommunityApplicationLike.Companion.getContext();
        // androidId starts as an empty string. It stays empty when there is no context, when
        // Settings.Secure returns null, or when the lookup throws, so the row never holds null.
        String androidId = "";
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (androidId == null) {
                    androidId = "";
                }
            } catch (Exception unused) {
                androidId = "";
            }
        }
        addToListAndCreate8.label = "Android_Id:";
        addToListAndCreate8.value = androidId;
        DeviceInfoEntry addToListAndCreate9 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate8);

        addToListAndCreate9.label = "board:";
        addToListAndCreate9.value = Build.BOARD;
        DeviceInfoEntry addToListAndCreate10 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate9);

        addToListAndCreate10.label = "serial:";
        addToListAndCreate10.value = Build.SERIAL;
        DeviceInfoEntry addToListAndCreate11 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate10);

        addToListAndCreate11.label = "build.version.release:";
        addToListAndCreate11.value = release;
        DeviceInfoEntry addToListAndCreate12 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate11);

        addToListAndCreate12.label = "build.device:";
        addToListAndCreate12.value = Build.DEVICE;
        DeviceInfoEntry addToListAndCreate13 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate12);

        String macAddress = NetworkInfoHelper.getMacAddress();
        addToListAndCreate13.label = "mac:";
        addToListAndCreate13.value = macAddress;
        DeviceInfoEntry addToListAndCreate14 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate13);

        // The gaid is read from a static field on AdConfigHolder. The same field is shown again
        // later under the "GAID:" label.
        String gaid = AdConfigHolder.gaid;
        addToListAndCreate14.label = "gaid:";
        addToListAndCreate14.value = gaid;
        DeviceInfoEntry addToListAndCreate15 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate14);

        addToListAndCreate15.label = "build.manufacturer:";
        addToListAndCreate15.value = Build.MANUFACTURER;
        DeviceInfoEntry addToListAndCreate16 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate15);

        addToListAndCreate16.label = "build.model:";
        addToListAndCreate16.value = model;
        DeviceInfoEntry addToListAndCreate17 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate16);

        addToListAndCreate17.label = "build.codename:";
        addToListAndCreate17.value = Build.VERSION.CODENAME;
        DeviceInfoEntry addToListAndCreate18 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate17);

        addToListAndCreate18.label = "build.os_name:";
        // os.name and os.version are JVM system properties, not Build fields. System.getProperty
        // returns null if a property is not set.
        addToListAndCreate18.value = System.getProperty("os.name");
        DeviceInfoEntry addToListAndCreate19 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate18);

        addToListAndCreate19.label = "build.os_version:";
        addToListAndCreate19.value = System.getProperty("os.version");
        // This entry is the last one in the chain, so it is added directly instead of through
        // addToListAndCreate. A new chain starts with the language entry.
        deviceInfoEntryList.add(addToListAndCreate19);

        AccessHeadInfo accessHeadInfo = CommunityApplicationLike.getChannelConfig().getAccessHeadInfo();
        // Prefers the language from the user info and falls back to the device info language.
        // TextUtils.isEmpty treats both null and "" as empty, so either one triggers the fallback.
        String language = !TextUtils.isEmpty(accessHeadInfo.getUserInfo().getLanguage()) ? accessHeadInfo.getUserInfo().getLanguage() : accessHeadInfo.getDeviceInfo().getLanguage();
        DeviceInfoEntry languageEntry = new DeviceInfoEntry();
        languageEntry.label = "当前语言码:";
        languageEntry.value = language;
        DeviceInfoEntry addToListAndCreate20 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, languageEntry);

        ContextSingleton.getInstance(CommunityApplicationLike.Companion.getApplication()).getClass();
        // getInstance is called on the application first, and the static cachedValue is read
        // afterwards. That value is what appears under the Firebase Token label.
        String firebaseToken = ContextSingleton.cachedValue;
        addToListAndCreate20.label = "Firebase Token:";
        addToListAndCreate20.value = firebaseToken;
        DeviceInfoEntry addToListAndCreate21 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate20);

        ContextSingleton.getInstance(CommunityApplicationLike.Companion.getApplication()).getClass();
        addToListAndCreate21.label = "Hw Push Token:";
        // The Hw Push Token row always shows the constant "-1"; nothing is read for it.
        addToListAndCreate21.value = "-1";
        DeviceInfoEntry addToListAndCreate22 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate21);

        String gaidToken = AdConfigHolder.gaid;
        addToListAndCreate22.label = "GAID:";
        addToListAndCreate22.value = gaidToken;
        DeviceInfoEntry addToListAndCreate23 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate22);

        addToListAndCreate23.label = "ABIS:";
        // SystemUtils.getSupportedAbis supplies the ABI list as one string.
        addToListAndCreate23.value = SystemUtils.getSupportedAbis();
        DeviceInfoEntry addToListAndCreate24 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate23);

        addToListAndCreate24.label = "build_display_id:";
        addToListAndCreate24.value = Build.DISPLAY;
        DeviceInfoEntry addToListAndCreate25 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate24);

        addToListAndCreate25.label = "build_id:";
        addToListAndCreate25.value = Build.ID;
        DeviceInfoEntry addToListAndCreate26 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate25);

        addToListAndCreate26.label = "hardware:";
        addToListAndCreate26.value = Build.HARDWARE;
        DeviceInfoEntry addToListAndCreate27 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate26);

        addToListAndCreate27.label = "product:";
        addToListAndCreate27.value = Build.PRODUCT;
        DeviceInfoEntry addToListAndCreate28 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate27);

        addToListAndCreate28.label = "tags:";
        addToListAndCreate28.value = Build.TAGS;
        DeviceInfoEntry addToListAndCreate29 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate28);

        addToListAndCreate29.label = "deviceType:";
        addToListAndCreate29.value = Build.TYPE;
        DeviceInfoEntry addToListAndCreate30 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate29);

        addToListAndCreate30.label = "incrementalcc:";
        addToListAndCreate30.value = Build.VERSION.INCREMENTAL;
        DeviceInfoEntry addToListAndCreate31 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate30);

        addToListAndCreate31.label = "host:";
        addToListAndCreate31.value = Build.HOST;
        DeviceInfoEntry addToListAndCreate32 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate31);

        addToListAndCreate32.label = "build_user:";
        addToListAndCreate32.value = Build.USER;
        DeviceInfoEntry addToListAndCreate33 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate32);

        // "uimode" is the UiModeManager service name. The cast on the next line assumes the
        // service is available.
        Object systemService = CommunityApplicationLike.getApplication().getSystemService("uimode");
        // Mode type 4 is UiModeManager.UI_MODE_TYPE_TELEVISION. The comparison result becomes the
        // text "true" or "false".
        String tv = new StringBuilder().append(((UiModeManager) systemService).getCurrentModeType() == 4).append("").toString();
        addToListAndCreate33.label = "tv:";
        addToListAndCreate33.value = tv;
        DeviceInfoEntry addToListAndCreate34 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate33);

        addToListAndCreate34.label = "cpu_abi:";
        addToListAndCreate34.value = Build.CPU_ABI;
        DeviceInfoEntry addToListAndCreate35 = MePageCallbacks.addToListAndCreate(deviceInfoEntryList, addToListAndCreate34);

        addToListAndCreate35.label = "cpu_abi2:";
        addToListAndCreate35.value = Build.CPU_ABI2;
        // This is the final entry, so it is added directly and no further blank entry is created.
        deviceInfoEntryList.add(addToListAndCreate35);

        return deviceInfoEntryList;
    }

    /**
     * Formats each entry as its label followed directly by its value and a newline, for example
     * "UID:0\n". A null value is printed as "null" by string concatenation. A fresh list is built
     * on every call.
     */
    public static String buildDeviceInfoText() {
        ArrayList arrayList = buildDeviceInfoList();
        StringBuilder sb2 = new StringBuilder();

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceInfoEntry deviceInfoEntry = (DeviceInfoEntry) it.next();
            sb2.append(deviceInfoEntry.label + deviceInfoEntry.value);
            sb2.append("\n");
        }

        return sb2.toString();
    }

    /**
     * Collects PackageInfo, with flags 0, for each distinct package that has an activity matching
     * ACTION_MAIN. Errors are printed and skipped rather than thrown, so the result may be partial
     * or empty. The elapsed milliseconds and the result count are logged.
     */
    public static ArrayList getInstalledPackages(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList packageNames = new ArrayList();
        ArrayList packageInfos = new ArrayList();
        // The intent carries only the MAIN action and no category, so any package exposing a MAIN
        // activity matches, not only launcher apps.
        Intent intent = new Intent("android.intent.action.MAIN");
        try {
            List queryIntentActivities = application.getPackageManager().queryIntentActivities(intent, 0);

            for (Object obj : queryIntentActivities) {
                ResolveInfo resolveInfo = (ResolveInfo) obj;
                // A package can resolve several activities. The contains check keeps each package
                // name once and in first-seen order, at a linear cost per lookup.
                if (!packageNames.contains(resolveInfo.activityInfo.packageName)) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                }
            }
        } catch (Throwable th) {
            // If the query itself fails, packageNames stays empty and the method returns an empty
            // list.
            th.printStackTrace();
        }

        Iterator it2 = packageNames.iterator();
        while (it2.hasNext()) {
            String packageName = (String) it2.next();
            try {
                // A package that cannot be looked up, for example because it was uninstalled after
                // the query, is skipped. The loop then carries on with the other packages.
                packageInfos.add(application.getPackageManager().getPackageInfo(packageName, 0));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        AppLogger.d("refreshInstalledAppList", "getInstallAppsBackUp cost:" + (System.currentTimeMillis() - currentTimeMillis) + ",installedPackages:" + packageInfos.size());
        return packageInfos;
    }
}
