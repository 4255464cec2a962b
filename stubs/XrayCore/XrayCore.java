// Stand-in for XrayCore (the native Xray proxy core's Java binding), which no registry serves. An
// engine, not rebuilt: it keeps the state that its callers set (running flag, callbacks, probe URLs)
// and reports no traffic, since no packets go through it. Error results are strings, "" for success.
package XrayCore;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public final class XrayCore {
    private static volatile boolean running;
    private static volatile LogCallback logCallback;
    private static volatile ObservatoryCallback observatoryCallback;
    private static volatile BurstObserverCallback burstObserverCallback;
    private static final Set<String> observatoryUrls = new LinkedHashSet<>();

    private XrayCore() {
    }

    /** Log lines of the core. */
    public interface LogCallback {
        void onLog(String line);
    }

    /** Checks that the binding is present (the native library would be loaded here). */
    public static void touch() {
    }

    public static String start(String datDir, String configPath, long maxMemory) {
        if (configPath == null || !new File(configPath).isFile()) {
            return "config not found: " + configPath;
        }
        if (running) {
            return "xray already running";
        }
        running = true;
        log("xray started (stand-in), datDir=" + datDir);
        return "";
    }

    public static String stop() {
        running = false;
        log("xray stopped (stand-in)");
        return "";
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void clearLogCallback() {
        logCallback = null;
    }

    private static void log(String line) {
        LogCallback cb = logCallback;
        if (cb != null) {
            cb.onLog(line);
        }
    }

    /** Proxy, direct and KCP byte counters as a JSON object: nothing went through the stand-in. */
    public static String getTrafficStats() {
        return "{\"proxy_uplink\":0,\"proxy_downlink\":0,\"direct_uplink\":0,\"direct_downlink\":0,"
                + "\"kcp_uplink\":0,\"kcp_downlink\":0}";
    }

    /** Per-destination traffic as a JSON array. */
    public static String getDestTrafficStats() {
        return "[]";
    }

    /** urlsJson is a JSON array of URLs. */
    public static String addObservatoryURLs(String urlsJson) {
        synchronized (observatoryUrls) {
            observatoryUrls.addAll(parseArray(urlsJson));
        }
        return "";
    }

    public static String removeObservatoryURLs(String urlsJson) {
        synchronized (observatoryUrls) {
            observatoryUrls.removeAll(parseArray(urlsJson));
        }
        return "";
    }

    public static String clearObservatoryURLs() {
        synchronized (observatoryUrls) {
            observatoryUrls.clear();
        }
        return "";
    }

    public static Set<String> observatoryURLs() {
        synchronized (observatoryUrls) {
            return new LinkedHashSet<>(observatoryUrls);
        }
    }

    public static void setObservatoryCallback(ObservatoryCallback callback) {
        observatoryCallback = callback;
    }

    public static void setBurstObserverCallback(BurstObserverCallback callback) {
        burstObserverCallback = callback;
    }

    private static Set<String> parseArray(String json) {
        Set<String> out = new LinkedHashSet<>();
        if (json == null) return out;
        String body = json.trim();
        if (body.startsWith("[")) body = body.substring(1);
        if (body.endsWith("]")) body = body.substring(0, body.length() - 1);
        for (String part : body.split(",")) {
            String s = part.trim();
            if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) {
                s = s.substring(1, s.length() - 1);
            }
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }
}
