/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager, and lazily
 * creates three process-wide values held in static fields: the persistent cookie jar, the OkHttp
 * client built on it, and the user agent string. createOkHttpClient calls getCookieJar, so the
 * client and CookieSyncUtils.findUsiCookie read the same jar. The client and the user agent are
 * built once under double-checked locking and reused afterwards.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import interceptor.RequestInterceptor;
import app.file.utils.FileSystemUtils;
import com.brilatia.aegon.main.activity.PersistentCookieJar;
import com.community.application.CommunityApplicationLike;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NetworkUtils {

    public static String cachedToken;
    public static PersistentCookieJar cookieJar;
    public static OkHttpClient httpClient;
    /**
     * Guards only the one-time build of userAgent; getHttpClient locks on OkHttpClient.class
     * instead.
     */
    public static final Object lock = new Object();
    public static String userAgent;

    public static NetworkInfo getActiveNetworkInfo2(final Context context) {
        NetworkInfo networkInfo = null;
        // When getSystemService returns null the call throws NullPointerException, caught here so
        // callers get null, the same as having no active network.
        try {
            networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (NullPointerException e) {

        }
        return networkInfo;
    }

    public static String getNetworkTypeName(final Context context) {
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
        if (activeNetworkInfo2 == null) return "not_connected";
        // Wi-Fi yields an empty string; other links are classed by radio generation, and an
        // unreadable or unlisted radio type, such as one newer than LTE, gives "unknown".
        if (activeNetworkInfo2.getType() == ConnectivityManager.TYPE_WIFI) return "";

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType;
        try {
            networkType = manager.getNetworkType();
        } catch (Throwable t) {
            networkType = -1;
            AppLogger.error("NetworkUtils", t.getMessage(), t);
        }
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "unknown";
        }
    }

    // returns 1 for wifi, 2 for mobile, -1 for no connection and 0 otherwise
    public static int getNetworkTypeCode(final Context context) {
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
        if (activeNetworkInfo2 == null) {
            return -1;
        }
        // 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other type, such as
        // Ethernet or VPN, yields 0.
        final int type = activeNetworkInfo2.getType();
        if (type == 1) {
            return 1;
        }
        if (type == 0) {
            return 2;
        }
        return 0;
    }

    public static String getNetworkTypeLabel(final Context context) {
        final int n = getNetworkTypeCode(context);
        if (n == 1) {
            return "WIFI";
        }
        if (n == 2) {
            return "MOBILE";
        }
        if (n == -1) {
            return "NOT_CONNECTED";
        }
        return "UNKNOWN";
    }

    public static OkHttpClient getHttpClient(final Context context) {
        Object lockRef = OkHttpClient.class;
        // The unlocked test skips the lock once the client exists, and the inner test stops two
        // threads that both passed it from building two clients. The application context is used
        // so the client does not hold an Activity.
        if (httpClient == null) {
            synchronized (lockRef) {

                final Context applicationContext = context.getApplicationContext();

                if (httpClient == null) {
                    httpClient = createOkHttpClient(applicationContext);
                }
            }
        }

        return httpClient;
    }

    public static PersistentCookieJar getCookieJar() {
        // Built on first call from a memory cache plus SharedPreferences persistence. If
        // construction throws ClassCastException, a new persistor has clear() committed through
        // its field a and the jar is rebuilt with a fresh cache.
        if (NetworkUtils.cookieJar == null) {
            try {
                final SetCookieCache setCookieCache = new SetCookieCache();
                final SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(CommunityApplicationLike.Companion.getContext());
                NetworkUtils.cookieJar = (PersistentCookieJar) new PersistentCookieJar(setCookieCache, sharedPrefsCookiePersistor);
            } catch (final ClassCastException ex) {
                final SharedPrefsCookiePersistor sharedPrefsCookiePersistor2 = new SharedPrefsCookiePersistor(CommunityApplicationLike.Companion.getContext());
                sharedPrefsCookiePersistor2.a.edit().clear().commit();
                NetworkUtils.cookieJar = (PersistentCookieJar) new PersistentCookieJar(new SetCookieCache(), sharedPrefsCookiePersistor2);
            }
        }
        return NetworkUtils.cookieJar;
    }

    public static String getUserAgent() {
        Object lockRef;

        if (userAgent == null) {
            lockRef = lock;

            synchronized (lockRef) {

                if (userAgent == null) {
                    // The system http.agent property, when set, gets the StoreClient token
                    // appended; otherwise the token stands alone.
                    String systemUagent = System.getProperty("http.agent");
                    String agent;

                    if (systemUagent == null || systemUagent.isEmpty()) {
                        agent = "StoreClient/1.01.5301 (Core)";
                    } else {
                        agent = systemUagent + "; StoreClient/1.01.5301 (Core)";

                        try {
                            // Request.Builder.header validates the value and throws on characters
                            // OkHttp rejects in headers, so such a system agent falls back to the
                            // bare token.
                            new Request.Builder().header("User-Agent", agent);
                        } catch (final Exception e) {
                            agent = "StoreClient/1.01.5301 (Core)";
                        }
                    }

                    userAgent = agent;
                }
            }
        }

        return userAgent;
    }

    public static boolean isWifiConnected(final Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the Wi-Fi network by type rather than the active network.
        final NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static boolean isNetworkConnected(final Context context) {
        final NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isVpnConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static OkHttpClient createOkHttpClient(final Context context) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .cookieJar(NetworkUtils.getCookieJar());
        final String externalStoragePath = FileSystemUtils.externalStoragePath;
        File cacheDir;
        try {
            // External cache first, then internal; an http_cache folder that cannot be created, or
            // any error, leaves the client without a disk cache.
            cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) cacheDir = context.getCacheDir();

            if (cacheDir != null) {
                cacheDir = new File(cacheDir, "http_cache");
                //noinspection ResultOfMethodCallIgnored
                if ((!cacheDir.exists()) && (!cacheDir.mkdir())) cacheDir = null;
            }
        } catch (Throwable ignore) {
            cacheDir = null;
        }
        if (cacheDir != null) {
            long size = 5242880L;

            try {
                final StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
                // Sizes the cache at 2% of the filesystem holding it, and 1L keeps the product in
                // long to avoid int overflow. Example: a 64 GB volume gives about 1.28 GB, cut to
                // 200 MiB; a 100 MB volume gives 2 MB, raised to 5 MiB. If StatFs rejects the
                // path, the 5 MiB default stays.
                size = 1L * statFs.getBlockCount() * statFs.getBlockSize() / 50L;
            } catch (IllegalArgumentException ignored) {
            }

            long maxSize = Math.max(Math.min(size, 209715200L), 5242880L);
            builder.cache(new Cache(cacheDir, maxSize));
        } else {
            builder.cache(null);
        }
        // addInterceptor registers it as an application interceptor, so it sees each call once,
        // before cookies and caching are applied.
        builder.addInterceptor(new RequestInterceptor());
        return builder.build();
    }
}
