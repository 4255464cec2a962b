package app.webview.settings;

import android.webkit.WebSettings;

import app.util4.ReflectUtil;
import com.tencent.smtt.sdk.p_2;

/**
 * 基于 X5 WebSettings 的实现，仅在系统 WebSettings 可用时生效
 */
public final class X5WebSettingsWrapper
        implements WebSettingsFacade<
        p_2,
        Object,
        p_2.a_2,
        p_2.b_2,
        p_2.c_2
        > {

    /**
     * Must be assigned before any call, because every method dereferences it first. Most setters
     * change something only when target.b is false and target.a is non-null, and otherwise return
     * silently.
     */
    public p_2 target;

    @Override
    public final void setAppCachePath(String appCacheDir) {
        // Delegates straight to target with no b or a check.
        target.c(appCacheDir);
    }

    /**
     * The only method here that catches everything, so enabling JavaScript never throws to the
     * caller.
     */
    @Override
    public final void enableJavaScript() {
        p_2 settings = this.target;
        try {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    systemSettings.setJavaScriptEnabled(true);
                }
            }
        } catch (Throwable e) {
            // The failure is printed and then dropped, and the caller is not told.
            e.printStackTrace();
        }
    }

    @Override
    public final void enableGeolocation() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setGeolocationEnabled(true);
            }
        }
    }

    @Override
    public final void setDatabasePath(String databaseDir) {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                // Called by name, so the Class array must match the method's parameter types
                // exactly.
                ReflectUtil.invokeMethod(systemSettings, "setDatabasePath", new Class[]{String.class}, databaseDir);
            }
        }
    }

    @Override
    public final void setGeolocationDatabasePath(String geolocationDatabaseDir) {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setGeolocationDatabasePath(geolocationDatabaseDir);
            }
        }
    }

    // 关闭允许跨域
    @Override
    public final void disableUniversalFileAccess() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                // The parameter type is primitive boolean while the argument is boxed, and
                // reflection unboxes it.
                ReflectUtil.invokeMethod(systemSettings, "setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class}, Boolean.FALSE);
            }
        }
    }

    @Override
    public final void setDefaultTextEncoding() {
        p_2 settings = this.target;
        // Holds target's monitor, so this serializes with any other code locking the same object.
        synchronized (settings) {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    systemSettings.setDefaultTextEncodingName("utf-8");
                }
            }
        }
    }

    // 关闭多窗口支持
    @Override
    public final void disableMultipleWindows() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setSupportMultipleWindows(false);
            }
        }
    }

    @Override
    public final void disableBlockNetworkImage() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setBlockNetworkImage(false);
            }
        }
    }

    @Override
    public final void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        p_2.a_2 x5Algorithm = (p_2.a_2) (Object) algorithm;
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                // Maps by constant name, and valueOf throws IllegalArgumentException when the
                // system enum has no constant of that name.
                systemSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(x5Algorithm.name()));
            }
        }
    }

    @Override
    public final void setDefaultFontSize() {
        p_2 settings = this.target;
        synchronized (settings) {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    // Fixed size 16, the same value the system wrapper uses.
                    systemSettings.setDefaultFontSize(16);
                }
            }
        }
    }

    /**
     * Equality and hashing follow target, so they stay consistent with each other.
     */
    @Override
    public final boolean equals(Object o) {
        return target.equals(o);
    }

    @Override
    public final void disableFileAccessFromFileURLs() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                ReflectUtil.invokeMethod(systemSettings, "setAllowFileAccessFromFileURLs", new Class[]{boolean.class}, Boolean.FALSE);
            }
        }
    }

    @Override
    public final void setNeedInitialFocus() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setNeedInitialFocus(true);
            }
        }
    }

    @Override
    public final void enableJavaScriptOpenWindows() {
        p_2 settings = this.target;
        // Locked like the other fixed-value setters, and a no-op when b is true or a is null.
        synchronized (settings) {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    systemSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        return target.hashCode();
    }

    @Override
    public final void setRenderPriority(WebSettings.RenderPriority priority) {
        p_2.c_2 x5Priority = (p_2.c_2) (Object) priority;
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                // Same mapping by name as the layout algorithm, with the same
                // IllegalArgumentException on an unmatched name.
                systemSettings.setRenderPriority(WebSettings.RenderPriority.valueOf(x5Priority.name()));
            }
        }
    }

    @Override
    public final void enableLoadImages() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setLoadsImagesAutomatically(true);
            }
        }
    }

    @Override
    public final void disableBuiltInZoom() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setBuiltInZoomControls(false);
            }
        }
    }

    @Override
    public final void setPluginState(WebSettings.PluginState state) {
        p_2.b_2 x5State = (p_2.b_2) (Object) state;
        p_2 settings = this.target;
        // Both the check and the reflective call run under target's lock, so neither b nor a can
        // be re-read in between.
        synchronized (settings) {
            if (!settings.b && settings.a != null) {
                // The conversion happens only after the check passes, so a skipped call never
                // touches the enum.
                WebSettings.PluginState systemState = WebSettings.PluginState.valueOf(x5State.name());
                ReflectUtil.invokeMethod(settings.a, "setPluginState", new Class[]{WebSettings.PluginState.class}, systemState);
            }
        }
    }

    @Override
    public final void setUserAgent(String ua) {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setUserAgentString(ua);
            }
        }
    }

    @Override
    public final void setMixedContentMode() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                // The int constant is boxed for the reflective call and unboxed to match
                // int.class.
                ReflectUtil.invokeMethod(systemSettings, "setMixedContentMode", new Class[]{int.class}, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    // 关闭保存密码
    @Override
    public final void disableSavePassword() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setSavePassword(false);
            }
        }
    }

    @Override
    public final String getUserAgent() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                return systemSettings.getUserAgentString();
            }
        }
        // Returns an empty string rather than null when the system settings are skipped.
        return "";
    }

    @Override
    public final void setTextZoom() {
        p_2 settings = this.target;
        // Direct call first, with the reflective fallback running inside the same lock.
        synchronized (settings) {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    try {
                        // 100 means text at its normal, unscaled size.
                        systemSettings.setTextZoom(100);
                    } catch (Exception e) {
                        // 直接调用失败时改用反射
                        ReflectUtil.invokeMethod(settings.a, "setTextZoom", new Class[]{int.class}, 100);
                    }
                }
            }
        }
    }

    @Override
    public final void setAppCacheMaxSize() {
        // Delegates to target with no b or a check, unlike the system wrapper, which sets
        // Long.MAX_VALUE itself.
        target.b();
    }

    @Override
    public final void enableWideViewPort() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setUseWideViewPort(true);
            }
        }
    }

    @Override
    public final void setCacheMode(int cacheMode) {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setCacheMode(cacheMode);
            }
        }
    }

    @Override
    public final void enableDomStorage() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setDomStorageEnabled(true);
            }
        }
    }

    @Override
    public final String toString() {
        return target.toString();
    }

    @Override
    public final void enableFileAccess() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setAllowFileAccess(true);
            }
        }
    }

    @Override
    public final void enableAppCache() {
        // Delegates to target with no b or a check.
        target.a();
    }

    @Override
    public final void enableLoadWithOverviewMode() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setLoadWithOverviewMode(true);
            }
        }
    }

    @Override
    public final void setMinimumFontSize() {
        p_2 settings = this.target;
        synchronized (settings) {
            if (!settings.b) {
                WebSettings systemSettings = settings.a;
                if (systemSettings != null) {
                    // Fixed minimum of 8, the same value the system wrapper uses.
                    systemSettings.setMinimumFontSize(8);
                }
            }
        }
    }

    @Override
    public final void enableSupportZoom() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setSupportZoom(true);
            }
        }
    }

    @Override
    public final void enableDatabase() {
        p_2 settings = this.target;
        if (!settings.b) {
            WebSettings systemSettings = settings.a;
            if (systemSettings != null) {
                systemSettings.setDatabaseEnabled(true);
            }
        }
    }

}
