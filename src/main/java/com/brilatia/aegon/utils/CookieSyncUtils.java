/*
 * Pushes app, device, login and tracking values into the WebView CookieManager as cookies scoped
 * to a page's root domain, and sets up WebView settings. syncCookies is the entry point: it gates
 * on trustedDomains, strips reservedCookieNames from the WebView's existing cookie string through
 * copyCookiesFiltered, then writes each value through buildCookie and setCookie. The client-id,
 * channel and login groups are handed to their own methods. Every built cookie carries the domain
 * returned by getRootDomain. setCookie flushes after each write, so no separate flush call is
 * needed.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import app.account.UserInfo2;
import app.config.AdConfigHolder;
import device.ClientInfo;
import device.DeviceIdProvider;
import app.settings.SettingsManager;
import app.shell.ShellSettings;
import app.webview.settings.WebSettingsFacade;
import webview.SwitchableWebView;
import com.community.application.CommunityApplicationLike;
import com.community.common.login.LoginManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dallevex.security.hydeviceid.NativeBridge;
import com.ola.qsea.sdk.QseaSDK;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;

public final class CookieSyncUtils {
    /**
     * Names that copyCookiesFiltered strips from the WebView's existing cookie string before
     * syncCookies writes them again, so they are rewritten only by the later buildCookie calls.
     */
    public static final HashSet<String> reservedCookieNames = new HashSet();
    /**
     * syncCookies goes on only when getRootDomain of the URL is in this set; the match is exact,
     * so the host's last two labels must equal an entry.
     */
    public static final HashSet<String> trustedDomains = new HashSet();
    /**
     * Read by syncCookies: true sends buff_user_from_cd as "test-canary", false sends it empty.
     */
    public static boolean isCanary = false;

    static {
        reservedCookieNames.add("app_client_id");
        reservedCookieNames.add("_usi");
        reservedCookieNames.add("app_user_display_name");
        reservedCookieNames.add("app_uid");
        reservedCookieNames.add("app_lang");
        reservedCookieNames.add("app_client_version");
        reservedCookieNames.add("android_client_id");
        reservedCookieNames.add("app_client_id_token");
        reservedCookieNames.add("app_cirsi");
        reservedCookieNames.add("app_cirdi");
        reservedCookieNames.add("hdid");
        reservedCookieNames.add("utm_media");
        reservedCookieNames.add("utm_term");
        trustedDomains.add("office.example");
        trustedDomains.add("community.example");
        trustedDomains.add("store.example");
        trustedDomains.add("store-net.example");
        trustedDomains.add("mirror.example");
        trustedDomains.add("mirror-net.example");
        trustedDomains.add("community-top.example");
        trustedDomains.add("community-xyz.example");
        trustedDomains.add("community-shop.example");
        trustedDomains.add("community-org.example");
        trustedDomains.add("community-gg.example");
        trustedDomains.add("community-net.example");
        trustedDomains.add("community-club.example");
        trustedDomains.add("community-cfd.example");
        trustedDomains.add("live.example");
        trustedDomains.add("test.live.example");
    }

    /**
     * Writes empty display-name, uid and uk cookies over any earlier logged-in values;
     * syncLoginCookies calls it when nobody is logged in or the user info is null.
     */
    public static void syncUserCookies(String url, String rootDomain) {
        String display = CookieSyncUtils.buildCookie("app_user_display_name", "", rootDomain).toString();
        CookieSyncUtils.setCookie(url, display);
        String uid = CookieSyncUtils.buildCookie("app_uid", "", rootDomain).toString();
        CookieSyncUtils.setCookie(url, uid);
        String uk = CookieSyncUtils.buildCookie("app_uk", "", rootDomain).toString();
        CookieSyncUtils.setCookie(url, uk);
    }

    /**
     * OkHttp's builder is used only to format the cookie, and callers pass its toString() to
     * setCookie. No path or expiry is set, so the result is a session cookie with a domain
     * attribute.
     */
    public static Cookie buildCookie(String name, String value, String domain) {
        return new Cookie.Builder()
            .name(name)
            .value(value)
            .domain(domain)
            .build();
    }

    public static String getRootDomain(final HttpUrl url) {
        String domain = url.host();

        // Despite the names, firstDot is the last dot and lastDot the one before it. Example:
        // m.community.example gives community.example; for community.example there is no earlier
        // dot, lastDot is -1 and the host is returned whole, as is a host with no dot at all.
        final int firstDot = domain.lastIndexOf(".");
        final int lastDot = domain.lastIndexOf(".", firstDot - 1);

        if (lastDot < 0) return domain;
        return domain.substring(lastDot + 1);
    }

    public static Cookie findUsiCookie(final HttpUrl url) {
        // Reads the cookies the shared OkHttp jar would send to url and returns the first one
        // named _usi, or null when none matches.
        ArrayList<Cookie> cookies = (ArrayList) (NetworkUtils.getCookieJar()).loadForRequest(url);
        if (!cookies.isEmpty()) {
            for (Object object : cookies) {
                Cookie cookie = (Cookie) object;
                if (TextUtils.equals("_usi", cookie.name())) {
                    return cookie;
                }
            }
        }
        return null;
    }

    public static String appendCommunityUserAgent(final String userAgent) {
        // Appends a fixed product token, after one space, to the WebView's own agent;
        // configureWebSettings uses this when useDefaultAgent is false.
        return userAgent + " Community/1.01.5301";
    }

    public static void recordWebViewException(Exception exception) {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        // Stack traces showing the WebView provider is missing or cannot load are only logged as a
        // line; any other exception is recorded as a non-fatal report.
        if (Log.getStackTraceString(exception).
            contains("android.content.pm.PackageManager$NameNotFoundException") ||
            Log.getStackTraceString(exception).
                contains("java.lang.RuntimeException: Cannot load WebView") ||
            Log.getStackTraceString(exception).
                contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
        ) {
            firebaseCrashlytics.log("X5WebViewHelperinit  not find webView");
        } else {
            firebaseCrashlytics.recordException(exception);
        }
    }

    /**
     * Applies a fixed set of options to the view's settings and returns the same facade; only the
     * cache mode and the user agent depend on state.
     */
    public static WebSettingsFacade configureWebSettings(final SwitchableWebView webView, final boolean useDefaultAgent) {
        WebSettingsFacade webSettingsFacade = webView.getSettings();
        webSettingsFacade.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettingsFacade.enableJavaScript();
        webSettingsFacade.enableSupportZoom();
        webSettingsFacade.disableBuiltInZoom();
        webSettingsFacade.disableSavePassword();

        ConnectivityManager connectivityManager = (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // -1 is WebSettings.LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK: with a connected
        // network pages load normally, while offline, or with no ConnectivityManager, cached
        // copies are preferred.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected())) {
                webSettingsFacade.setCacheMode(-1);
            } else {
                webSettingsFacade.setCacheMode(1);
            }
        } else {
            webSettingsFacade.setCacheMode(1);
        }

        webSettingsFacade.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettingsFacade.setTextZoom();
        webSettingsFacade.enableDatabase();
        webSettingsFacade.enableAppCache();
        webSettingsFacade.enableLoadImages();
        webSettingsFacade.disableMultipleWindows();
        webSettingsFacade.disableBlockNetworkImage();
        webSettingsFacade.enableFileAccess();
        webSettingsFacade.disableFileAccessFromFileURLs();
        webSettingsFacade.disableUniversalFileAccess();
        webSettingsFacade.enableJavaScriptOpenWindows();
        webSettingsFacade.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettingsFacade.enableLoadWithOverviewMode();
        webSettingsFacade.enableWideViewPort();
        webSettingsFacade.enableDomStorage();
        webSettingsFacade.setNeedInitialFocus();
        webSettingsFacade.setDefaultTextEncoding();
        webSettingsFacade.setDefaultFontSize();
        webSettingsFacade.setMinimumFontSize();
        webSettingsFacade.enableGeolocation();

        // One directory path from the AgentWeb helper is shared by the geolocation, database and
        // app cache stores.
        String baseFilePath = com.just.agentweb.e_2.a(webView.getContext());
        webSettingsFacade.setGeolocationDatabasePath(baseFilePath);
        webSettingsFacade.setDatabasePath(baseFilePath);
        webSettingsFacade.setAppCachePath(baseFilePath);
        webSettingsFacade.setMixedContentMode();
        webSettingsFacade.setAppCacheMaxSize();

        // true uses the app-wide agent from NetworkUtils.getUserAgent; false keeps the WebView's
        // default agent and adds the Community token.
        String userAgent = useDefaultAgent ? NetworkUtils.getUserAgent() : CookieSyncUtils.appendCommunityUserAgent(webView.getSettings().getUserAgent());
        webSettingsFacade.setUserAgent(userAgent);

        return webSettingsFacade;
    }

    /**
     * Rewrites the WebView cookies for url, keeping only those whose names are not in blockedList,
     * and sets them again with path=/ and a domain of the root domain. An unparsable URL or no
     * stored cookies leaves everything unchanged.
     */
    public static void copyCookiesFiltered(final HashSet<String> blockedList, final String url) {
        HttpUrl $url = HttpUrl.parse(url);

        if ($url == null) return;

        final CookieManager cookieManager = CookieManager.getInstance();
        String cookiesString = cookieManager.getCookie(url);
        if (cookiesString == null) return;

        String[] cookies = cookiesString.split(";");
        ArrayList<String> filteredCookies = new ArrayList<>();
        // Only the key is trimmed for the lookup; kv keeps its leading space. Pieces without '='
        // are dropped. Example: "a=1; app_uid=7" with app_uid blocked keeps only "a=1", then
        // "path=/" and "domain=.community.example" are added before joining.
        for (String kv : cookies) {
            final int indexOfEqual = kv.indexOf("=");
            if (indexOfEqual >= 0) {
                String key = kv.substring(0, indexOfEqual).trim();

                if (!blockedList.contains(key)) {
                    filteredCookies.add(kv);
                }
            }
        }

        filteredCookies.add("path=/");
        filteredCookies.add("domain=." + getRootDomain($url));
        cookieManager.setCookie(url, AppUtils.joinWithSemicolon(filteredCookies));
    }

    /**
     * Derives from_channel_id from the AnalyticsUtils instruction string: an empty instruction
     * gives "0"; otherwise the report_context query parameter has backslashes removed and is
     * parsed as JSON for channel_id. Example: {\"channel_id\":12} becomes {"channel_id":12} and
     * the cookie value is 12.
     */
    public static void syncChannelCookie(String url, String rootDomain) {
        String instruction = AnalyticsUtils.getInstruction(CommunityApplicationLike.Companion.getApplication());

        String channelId;
        if (TextUtils.isEmpty(instruction)) {
            channelId = "0";
        } else {
            String reportContext = "";
            try {
                reportContext = Uri.parse(instruction).getQueryParameter("report_context");
                reportContext = AnalyticsUtils.valueOrNone(reportContext).replace("\\", "");
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Kept when reportContext is not JSON or has no channel_id, since JSONObject throws in
            // both cases.
            channelId = "-1";
            try {
                channelId = new JSONObject(reportContext).get("channel_id").toString();
            } catch (Throwable unused) {
            }
        }
        setCookie(url, buildCookie("from_channel_id", channelId, rootDomain).toString());
    }

    /**
     * Handles one page URL. The whole sequence runs inside one try, so an exception in any step
     * skips every later cookie; an empty or unparsable URL, or a root outside trustedDomains,
     * writes nothing.
     */
    public static void syncCookies(final Context context, final String url) {
        try {

            if (!TextUtils.isEmpty(url)) {
                HttpUrl $url = HttpUrl.parse(url);
                if ($url == null) return;

                String rootDomain = getRootDomain($url);

                if (!trustedDomains.contains(rootDomain)) return;

                // Runs first so the reserved names are removed from the existing string before the
                // steps below write them again.
                copyCookiesFiltered(reservedCookieNames, url);
                syncClientIds(url, rootDomain);

                // A null Android ID only logs a warning; the other cookies are still written.
                String androidID = DeviceInfo2.getAndroidId(context);
                if (androidID == null) {
                    AppLogger.warn("syncCookie", "androidID == null");
                } else {
                    String cookie = buildCookie("android_client_id", androidID, rootDomain).toString();
                    setCookie(url, cookie);
                }

                String localeLanguageTag = SettingsManager.getAppLocale().toLanguageTag();
                Log.i("synctoLanguageTag ", localeLanguageTag);
                String cookie;
                cookie = buildCookie("app_lang", localeLanguageTag, rootDomain).toString();
                setCookie(url, cookie);

                // A fixed numeric build code sent as app_client_version.
                String s_version = String.valueOf(1015319);
                cookie = buildCookie("app_client_version", s_version, rootDomain).toString();
                setCookie(url, cookie);

                cookie = buildCookie("app_cirsi", ClientInfo.cirsi, rootDomain).toString();
                setCookie(url, cookie);

                cookie = buildCookie("app_cirdi", ClientInfo.cirdi, rootDomain).toString();
                setCookie(url, cookie);

                // hdid comes from the native bridge only once its module is loaded; otherwise an
                // empty value is sent.
                AppLogger.debug("syncCookie", "-app_hdid == " + (NativeBridge.nativeModuleLoaded ? NativeBridge.getHDIDNative() : ""));
                cookie = buildCookie("hdid", NativeBridge.nativeModuleLoaded ? NativeBridge.getHDIDNative() : "", rootDomain).toString();
                setCookie(url, cookie);

                syncChannelCookie(url, rootDomain);
                 
                String countryCode = CommunityApplicationLike.getChannelConfig().getAppConfig().getUserInfo().getStoreCountryCode();
                cookie = buildCookie("store_country", countryCode, rootDomain).toString();
                setCookie(url, cookie);

                String currencyCode = AdConfigHolder.getCurrencyCode();
                cookie = buildCookie("store_currency", currencyCode, rootDomain).toString();
                setCookie(url, cookie);

                ShellSettings.getDataBoolean(context, "force_release");
                // The cookie value depends on isCanary alone.
                String forceReleaseKey = isCanary ? "test-canary" : "";
                cookie = buildCookie("buff_user_from_cd", forceReleaseKey, rootDomain).toString();
                setCookie(url, cookie);

                syncLoginCookies(url, rootDomain);

                // utm_media and utm_term take the valid value held by UtmMediaValueManager, or
                // null when it holds no entry.
                UtmData utmData = UtmMediaValueManager.findParam("utm_media");
                String utmMediaValue = null;
                if (utmData != null) utmMediaValue = utmData.getValidUtmValue();
                AppLogger.debug("syncCookie", "-app_utm_media == " + utmMediaValue);
                cookie = buildCookie("utm_media", utmMediaValue, rootDomain).toString();
                setCookie(url, cookie);

                UtmData utmTermData = UtmMediaValueManager.findParam("utm_term");
                String utmTermValue = null;
                if (utmTermData != null) utmTermValue = utmTermData.getValidUtmValue();
                AppLogger.debug("syncCookie", "-app_utm_term == " + utmTermValue);
                cookie = buildCookie("utm_term", utmTermValue, rootDomain).toString();
                setCookie(url, cookie);

                // Copies the _usi cookie from the OkHttp jar into the WebView last, using that
                // cookie's own serialised attributes rather than rootDomain; with none stored the
                // method simply ends.
                Cookie cookie1 = findUsiCookie($url);
                if (cookie1 == null) return;
                setCookie(url, cookie1.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes app_client_id_token from the QseaSDK token, then app_client_id from qimei36 or its
     * qimei fallback; when both are null only the token cookie is written.
     */
    public static void syncClientIds(final String url, final String rootDomain) {
        String qimei36 = null;

        String token = QseaSDK.getInstance("YOUR_QSEA_APP_KEY").getToken();
        final String tokenCookie = buildCookie("app_client_id_token", token, rootDomain).toString();
        CookieSyncUtils.setCookie(url, tokenCookie);

        DeviceIdProvider deviceIdProvider = DeviceIdProvider.getInstance();
        qimei36 = deviceIdProvider.getQimei36();

        // 如果没有获取到qimei36，再尝试获取一次qimei
        if (qimei36 == null) {
            AppLogger.warn("syncCookie", "qimei36 == null");
            qimei36 = DeviceIdProvider.getInstance().getQimei();
        }
        if (qimei36 == null) {
            AppLogger.warn("syncCookie", "qimei == null");
            return;
        }

        String qimeiCookie = buildCookie("app_client_id", qimei36, rootDomain).toString();
        setCookie(url, qimeiCookie);
    }

    /**
     * Writes display name, uid and uk cookies for the logged-in user, or blanks them through
     * syncUserCookies when nobody is logged in or the user info is null.
     */
    public static void syncLoginCookies(final String url, final String rootDomain) {
        if (!LoginManager.isLoggedIn()) {
            syncUserCookies(url, rootDomain);
            return;
        }

        final UserInfo2 loginUser = LoginManager.INSTANCE.getUserInfo();
        if (loginUser == null) {
            AppLogger.warn("syncCookie", "loginUser == null");
            syncUserCookies(url, rootDomain);
            return;
        }
        String encodedUserName;
        try {
            // The name is URL-encoded as UTF-8 to fit a cookie value, e.g. "Ann Lee" becomes
            // "Ann+Lee". If encoding throws, the method returns before writing any of the three
            // cookies, so earlier values stay.
            encodedUserName = URLEncoder.encode(loginUser.getName(), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            AppLogger.warn("StringUtils", "encodeStr: " + e);
            encodedUserName = null;
        }
        if (encodedUserName == null) {
            AppLogger.warn("syncCookie", "encodedUserName == null, userName=" + loginUser.getName());
            return;
        }
        final String displayCookie = buildCookie("app_user_display_name", encodedUserName, rootDomain).toString();
        CookieSyncUtils.setCookie(url, displayCookie);

        final String uidCookie = buildCookie("app_uid", String.valueOf(loginUser.getId()), rootDomain).toString();
        CookieSyncUtils.setCookie(url, uidCookie);

        final String ukCookie = buildCookie("app_uk", loginUser.getAuthInfo().getToken(), rootDomain).toString();
        CookieSyncUtils.setCookie(url, ukCookie);
    }

    /**
     * Skips an empty url or cookie. Accepting cookies is switched on before every write, and
     * flush() persists each cookie at once instead of waiting for the CookieManager's own sync.
     */
    public static void setCookie(String url, String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // only the cookie name is logged, the value may hold session data
        int nameEnd = cookie.indexOf('=');
        Log.e("synchronousWebCookies ", nameEnd >= 0 ? cookie.substring(0, nameEnd) : cookie);
        instance.setCookie(url, cookie);
        instance.flush();
    }
}
