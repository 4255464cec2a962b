/*
 * Adapts X5's WebSettings to the facade, so the same configuration calls work when the app runs on
 * the X5 engine. Most methods forward directly. The three enum setters instead convert platform
 * enums to X5 enums by constant name. getUserAgent never returns null, and enableJavaScript
 * swallows any failure. Equality and hash code depend only on the target, which must be set before
 * any call.
 */
package app.webview.settings;

import android.webkit.WebSettings;

/**
 * 基于 X5 WebSettings 的实现：每项设置都交给 X5 的 WebSettings，由它分发给当前内核
 */
public final class X5WebSettingsWrapper
        implements WebSettingsFacade<
        com.tencent.smtt.sdk.WebSettings,
        Object,
        com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm,
        com.tencent.smtt.sdk.WebSettings.PluginState,
        com.tencent.smtt.sdk.WebSettings.RenderPriority
        > {

    /**
     * Must be assigned before any call, because every method dereferences it first. X5's settings
     * object applies each value to the core its view runs on.
     */
    public com.tencent.smtt.sdk.WebSettings target;

    @Override
    public final void setAppCachePath(String appCacheDir) {
        target.setAppCachePath(appCacheDir);
    }

    @Override
    public final void enableJavaScript() {
        // Catches any Throwable, errors included, so a failure here only prints a stack trace.
        // Configuration then goes on, and the JavaScript setting may not have been applied.
        try {
            target.setJavaScriptEnabled(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void enableGeolocation() {
        target.setGeolocationEnabled(true);
    }

    @Override
    public final void setDatabasePath(String databaseDir) {
        target.setDatabasePath(databaseDir);
    }

    @Override
    public final void setGeolocationDatabasePath(String geolocationDatabaseDir) {
        target.setGeolocationDatabasePath(geolocationDatabaseDir);
    }

    // 关闭允许跨域
    @Override
    public final void disableUniversalFileAccess() {
        target.setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public final void setDefaultTextEncoding() {
        target.setDefaultTextEncodingName("utf-8");
    }

    // 关闭多窗口支持
    @Override
    public final void disableMultipleWindows() {
        target.setSupportMultipleWindows(false);
    }

    @Override
    public final void disableBlockNetworkImage() {
        target.setBlockNetworkImage(false);
    }

    /**
     * A null algorithm throws NullPointerException at name() before anything reaches X5.
     */
    @Override
    public final void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        // Maps by constant name, and valueOf throws IllegalArgumentException when the X5 enum has
        // no constant of that name.
        target.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    @Override
    public final void setDefaultFontSize() {
        // The fixed values match the platform wrapper: default font size 16, text zoom 100 and
        // minimum font size 8. Both engines therefore start from the same settings.
        target.setDefaultFontSize(16);
    }

    @Override
    public final boolean equals(Object o) {
        // Unlike the platform wrapper, only another X5 wrapper with an equal target counts as
        // equal; a bare X5 settings object never does.
        return this == o
                || (o instanceof X5WebSettingsWrapper && target.equals(((X5WebSettingsWrapper) o).target));
    }

    @Override
    public final void disableFileAccessFromFileURLs() {
        target.setAllowFileAccessFromFileURLs(false);
    }

    @Override
    public final void setNeedInitialFocus() {
        target.setNeedInitialFocus(true);
    }

    @Override
    public final void enableJavaScriptOpenWindows() {
        target.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both depend only on the target.
        return target.hashCode();
    }

    @Override
    public final void setRenderPriority(WebSettings.RenderPriority priority) {
        // Uses the same name-based mapping as setLayoutAlgorithm. A platform constant such as HIGH
        // becomes the X5 constant of that name, and valueOf throws IllegalArgumentException if X5
        // has none.
        target.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    @Override
    public final void enableLoadImages() {
        target.setLoadsImagesAutomatically(true);
    }

    @Override
    public final void disableBuiltInZoom() {
        target.setBuiltInZoomControls(false);
    }

    @Override
    public final void setPluginState(WebSettings.PluginState state) {
        // PluginState is mapped the same way: a name missing from the X5 enum throws
        // IllegalArgumentException, and a null state throws NullPointerException.
        target.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.valueOf(state.name()));
    }

    @Override
    public final void setUserAgent(String ua) {
        target.setUserAgentString(ua);
    }

    @Override
    public final void setMixedContentMode() {
        // The platform's int constant is handed to X5 without any translation.
        target.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // 关闭保存密码
    @Override
    public final void disableSavePassword() {
        target.setSavePassword(false);
    }

    @Override
    public final String getUserAgent() {
        String userAgent = target.getUserAgentString();
        // Returns an empty string rather than null when the core gives no user agent.
        return userAgent != null ? userAgent : "";
    }

    @Override
    public final void setTextZoom() {
        target.setTextZoom(100);
    }

    @Override
    public final void setAppCacheMaxSize() {
        // Long.MAX_VALUE asks for no practical cap on the cache size.
        target.setAppCacheMaxSize(Long.MAX_VALUE);
    }

    @Override
    public final void enableWideViewPort() {
        target.setUseWideViewPort(true);
    }

    @Override
    public final void setCacheMode(int cacheMode) {
        // The int is passed through unconverted, so callers must supply a value X5 accepts.
        target.setCacheMode(cacheMode);
    }

    @Override
    public final void enableDomStorage() {
        target.setDomStorageEnabled(true);
    }

    @Override
    public final String toString() {
        return target.toString();
    }

    @Override
    public final void enableFileAccess() {
        target.setAllowFileAccess(true);
    }

    @Override
    public final void enableAppCache() {
        target.setAppCacheEnabled(true);
    }

    @Override
    public final void enableLoadWithOverviewMode() {
        target.setLoadWithOverviewMode(true);
    }

    @Override
    public final void setMinimumFontSize() {
        target.setMinimumFontSize(8);
    }

    @Override
    public final void enableSupportZoom() {
        target.setSupportZoom(true);
    }

    @Override
    public final void enableDatabase() {
        target.setDatabaseEnabled(true);
    }

}
