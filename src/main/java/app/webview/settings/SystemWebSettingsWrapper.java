/*
 * Adapts the platform android.webkit.WebSettings to the facade by forwarding each call to the
 * wrapped settings object. Methods without parameters apply a fixed value, such as default font
 * size 16 or text zoom 100. The caller must assign settings before any call. Because equals,
 * hashCode and toString also delegate to it, two wrappers around one settings object compare
 * equal.
 */
package app.webview.settings;

import android.webkit.WebSettings;

public final class SystemWebSettingsWrapper implements WebSettingsFacade<
        WebSettings,
        WebSettings.ZoomDensity,
        WebSettings.LayoutAlgorithm,
        WebSettings.PluginState,
        WebSettings.RenderPriority> {

    /**
     * Must be non-null before any method runs, because every method dereferences it without a
     * check; an unset field throws NullPointerException.
     */
    public WebSettings settings;

    @Override
    public final void setAppCachePath(String appCacheDir) {
        settings.setAppCachePath(appCacheDir);
    }

    @Override
    public final void enableJavaScript() {
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public final void enableGeolocation() {
        settings.setGeolocationEnabled(true);
    }

    @Override
    public final void setDatabasePath(String databaseDir) {
        settings.setDatabasePath(databaseDir);
    }

    @Override
    public final void setGeolocationDatabasePath(String geolocationDatabaseDir) {
        settings.setGeolocationDatabasePath(geolocationDatabaseDir);
    }

    // 关闭允许跨域
    @Override
    public final void disableUniversalFileAccess() {
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public final void setDefaultTextEncoding() {
        settings.setDefaultTextEncodingName("utf-8");
    }

    // 关闭多窗口支持
    @Override
    public final void disableMultipleWindows() {
        settings.setSupportMultipleWindows(false);
    }

    @Override
    public final void disableBlockNetworkImage() {
        settings.setBlockNetworkImage(false);
    }

    @Override
    public final void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(algorithm);
    }

    @Override
    public final void setDefaultFontSize() {
        settings.setDefaultFontSize(16);
    }

    /**
     * Another wrapper is unwrapped first, so this wrapper equals both a wrapper holding an equal
     * settings object and a bare WebSettings equal to its own.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof SystemWebSettingsWrapper) {
            o = ((SystemWebSettingsWrapper) o).settings;
        }
        return settings.equals(o);
    }

    @Override
    public final void disableFileAccessFromFileURLs() {
        settings.setAllowFileAccessFromFileURLs(false);
    }

    @Override
    public final void setNeedInitialFocus() {
        settings.setNeedInitialFocus(true);
    }

    @Override
    public final void enableJavaScriptOpenWindows() {
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Delegating here keeps the hash consistent with equals, which also compares by the wrapped
     * settings.
     */
    @Override
    public final int hashCode() {
        return settings.hashCode();
    }

    @Override
    public final void setRenderPriority(WebSettings.RenderPriority priority) {
        settings.setRenderPriority(priority);
    }

    @Override
    public final void enableLoadImages() {
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public final void disableBuiltInZoom() {
        settings.setBuiltInZoomControls(false);
    }

    @Override
    public final void setPluginState(WebSettings.PluginState state) {
        settings.setPluginState(state);
    }

    @Override
    public final void setUserAgent(String ua) {
        settings.setUserAgentString(ua);
    }

    @Override
    public final void setMixedContentMode() {
        // Always applies the platform's compatibility mode for mixed content instead of taking a
        // value from the caller.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // 关闭保存密码
    @Override
    public final void disableSavePassword() {
        settings.setSavePassword(false);
    }

    @Override
    public final String getUserAgent() {
        return settings.getUserAgentString();
    }

    @Override
    public final void setTextZoom() {
        // 100 means text is shown at its unscaled size.
        settings.setTextZoom(100);
    }

    // 设置最大缓存空间
    @Override
    public final void setAppCacheMaxSize() {
        // Long.MAX_VALUE puts no practical cap on the cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
    }

    @Override
    public final void enableWideViewPort() {
        settings.setUseWideViewPort(true);
    }

    @Override
    public final void setCacheMode(int cacheMode) {
        settings.setCacheMode(cacheMode);
    }

    @Override
    public final void enableDomStorage() {
        settings.setDomStorageEnabled(true);
    }

    @Override
    public final String toString() {
        return settings.toString();
    }

    @Override
    public final void enableFileAccess() {
        settings.setAllowFileAccess(true);
    }

    // 允许缓存
    @Override
    public final void enableAppCache() {
        settings.setAppCacheEnabled(true);
    }

    @Override
    public final void enableLoadWithOverviewMode() {
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public final void setMinimumFontSize() {
        // Fixed at 8, half of the default size of 16 used above.
        settings.setMinimumFontSize(8);
    }

    @Override
    public final void enableSupportZoom() {
        settings.setSupportZoom(true);
    }

    @Override
    public final void enableDatabase() {
        settings.setDatabaseEnabled(true);
    }

}
