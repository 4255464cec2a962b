/*
 * Static entry points for WebView page events: load start and finish, resource, script and network
 * errors, page close and render time. All seven take the same arguments and run the same two
 * steps, recordTime then buildParams, which turns the page type, container id and URL into a
 * string map.
 */
package app.report.event;

import app.web.JsBridgeContext;

import logging.LogTags;
import logging.Logger2;

import java.util.HashMap;

public final class WebViewPerformanceReport {
    public static final Logger2 log;

    static {
        String rootTag = LogTags.ROOT_TAG;
        log = new Logger2("WebViewPerformanceReport");
    }

    public static void reportLoadStart(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportLoadFinish(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportResourceError(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportPageClose(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportScriptError(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportNetworkError(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void reportRenderTime(JsBridgeContext.PageType pageType, String containerId, String url) {
        recordTime();
        log.getClass();
        buildParams(pageType, containerId, url);
    }

    public static void recordTime() {
        String.valueOf(System.currentTimeMillis());
    }

    /**
     * A null url is stored as an empty string, containerId goes in as session_id unchanged, and
     * source_scene is the page type's ordinal as text, e.g. the third constant gives "2"; a null
     * pageType throws NullPointerException.
     */
    public static void buildParams(JsBridgeContext.PageType pageType, String containerId, String url) {
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("url", url != null ? url : "");
        reportParams.put("session_id", containerId);
        reportParams.put("source_scene", String.valueOf(pageType.ordinal()));
    }
}
