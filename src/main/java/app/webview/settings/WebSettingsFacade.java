/*
 * Declares one operation per web-view setting, so callers can configure either the platform or the
 * X5 settings object through the same calls. Most methods take no argument, and each
 * implementation supplies a fixed value. The type parameters name the engine types, but the
 * enum-taking methods are declared with android.webkit types, so each implementation must map
 * those to its own engine.
 */
package app.webview.settings;

import android.webkit.WebSettings;

/**
 * 兼容 X5 内核和安卓内核
 */
public interface WebSettingsFacade<
        WebSetting,
        ZoomDensity,
        LayoutAlgorithm,
        PluginState,
        RenderPriority
        > {

    void setAppCachePath(String appCacheDir);

    void enableJavaScript();

    void enableGeolocation();

    void setDatabasePath(String databaseDir);

    void setGeolocationDatabasePath(String geolocationDatabaseDir);

    void disableUniversalFileAccess();

    void setDefaultTextEncoding();

    void disableMultipleWindows();

    void disableBlockNetworkImage();

    /**
     * Implementations get the platform enum even when they drive another engine; the X5
     * implementation converts it by constant name.
     */
    void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm);

    void setDefaultFontSize();

    void disableFileAccessFromFileURLs();

    void setNeedInitialFocus();

    void enableJavaScriptOpenWindows();

    void setRenderPriority(WebSettings.RenderPriority priority);

    void enableLoadImages();

    void disableBuiltInZoom();

    void setPluginState(WebSettings.PluginState state);

    void setUserAgent(String ua);

    void setMixedContentMode();

    void disableSavePassword();

    String getUserAgent();

    void setTextZoom();

    void setAppCacheMaxSize();

    void enableWideViewPort();

    void setCacheMode(int cacheMode);

    void enableDomStorage();

    void enableFileAccess();

    void enableAppCache();

    void enableLoadWithOverviewMode();

    void setMinimumFontSize();

    void enableSupportZoom();

    void enableDatabase();

}
