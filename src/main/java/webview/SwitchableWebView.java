package webview;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brilatia.aegon.main.mainfragment.WebDownloadListener;
import com.google.android.gms.internal.ads.w91;
import com.tencent.qqlive.module.jsapi.api.JsApi;
import com.tencent.smtt.sdk.a_2;
import com.tencent.smtt.sdk.c0_2;
import com.tencent.smtt.sdk.d_2;
import com.tencent.smtt.sdk.g0_2;
import com.tencent.smtt.sdk.h0_2;
import com.tencent.smtt.sdk.m_2;
import com.tencent.smtt.sdk.n_2;
import com.tencent.smtt.sdk.q_2;
import com.tencent.smtt.sdk.v_2;
import com.tencent.smtt.sdk.y_2;
import attrs.WebViewAttrs;
import webview.bridge.JsApiChromeClient;
import app.jsapi.JsApiReport;
import reflection.ReflectInvoker;
import app.webview.settings.SystemWebSettingsWrapper;
import app.webview.settings.WebSettingsFacade;
import app.webview.settings.X5WebSettingsWrapper;
import utils.Logger;
import app.util4.ReflectUtil;
import app.webbridge.JsBridgeClient;
import app.listview.X5WebViewCore;
import x5ext.ChromeClientExtension;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

/**
 * 可在系统内核与X5内核之间切换的双内核webView组件
 */
public class SwitchableWebView extends FrameLayout {
    /**
     * Core selector: 1 uses x5WebView, any other value uses webView. It is -1 only until init maps
     * it to 0 or 1, and it is never changed afterwards.
     */
    public int coreType;
    public TouchTrackingScrollView x5WebView;
    public TouchTrackingWebView webView;
    public WebChromeClient webChromeClient;
    public com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;

    public JsApi jsApi = null;

    /**
     * Only this constructor runs init, so only it creates a child web view and resolves coreType.
     */
    public SwitchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.coreType = -1;
        this.init(context, attrs);
    }

    public SwitchableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false when the view for the active core has not been created.
     */
    public final boolean canGoBack() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return !this.x5WebView.b ? this.x5WebView.d.canGoBack() : this.x5WebView.c.canGoBack();
            }
        } else if (this.webView != null) {
            return this.webView.canGoBack();
        }

        return false;
    }

    /**
     * The chrome clients are released before the view is destroyed, so later setJsApiInterface
     * calls build new clients instead of reusing ones bound to a dead view.
     */
    public final void destroyWebView() {
        if (this.x5ChromeClient != null) {
            this.x5ChromeClient = null;
        }

        if (this.webChromeClient != null) {
            this.webChromeClient = null;
        }

        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                TouchTrackingScrollView view = this.x5WebView;
                // forceDestroyOld becomes true only on API 21 or 22, and only when the host
                // package name contains one particular string. Everywhere else the normal path
                // below runs.
                boolean forceDestroyOld = false;
                view.k = false;
                try {
                    if (view.f.getApplicationInfo().packageName.contains("com.tencent.qqmusic")) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt == 21 || sdkInt == 22) {
                            view.k = true;
                            forceDestroyOld = true;
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.info("webview", "stack is " + Log.getStackTraceString(throwable));
                }
                Logger.info("webview", "destroy forceDestoyOld is " + forceDestroyOld);
                if (forceDestroyOld) {
                    try {
                        // Even on the forced path, one specific host package gets a direct destroy
                        // of c or d. Any other package, or any throwable here, falls back to
                        // a(true).
                        if ("com.xunmeng.pinduoduo".equals(view.f.getApplicationInfo().packageName)) {
                            new q_2(view).start();
                            if (view.b) {
                                view.c.destroy();
                            } else {
                                view.d.destroy();
                            }
                        } else {
                            view.a(true);
                        }
                    } catch (Throwable throwable) {
                        view.a(true);
                    }
                } else {
                    if (!view.i && view.h != 0) {
                        view.g();
                    }
                    if (!view.b) {
                        view.d.destroy();
                        try {
                            Logger.info("sdkreport", "webview.destroyImplNow mQQMusicCrashFix is " + view.k);
                            if (!view.k) {
                                // 清除 BrowserFrame 与 ViewRoot 中保存的配置回调
                                Field configCallbackField = Class.forName("android.webkit.BrowserFrame")
                                        .getDeclaredField("sConfigCallback");
                                configCallbackField.setAccessible(true);
                                // The static callback is cleared first and then removed from the
                                // static list, so neither static field keeps a reference after
                                // destroy. The list is locked on itself while it is changed.
                                ComponentCallbacks callbacks = (ComponentCallbacks) configCallbackField.get(null);
                                if (callbacks != null) {
                                    configCallbackField.set(null, null);
                                    Field configCallbacksField = Class.forName("android.view.ViewRoot")
                                            .getDeclaredField("sConfigCallbacks");
                                    configCallbacksField.setAccessible(true);
                                    Object callbackList = configCallbacksField.get(null);
                                    if (callbackList != null) {
                                        List list = (List) callbackList;
                                        synchronized (list) {
                                            list.remove(callbacks);
                                        }
                                    }
                                }
                            }
                        } catch (Exception exception) {}
                    } else {
                        view.c.destroy();
                    }
                }
            }
        } else if (this.webView != null) {
            this.webView.destroy();
        }

    }

    /**
     * On the X5 core the callback is never invoked; only the script is passed on.
     */
    public final void evaluateScript(String script, ValueCallback callback) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.f(script);
            }
        } else if (this.webView != null) {
            this.webView.evaluateJavascript(script, callback);
        }

    }

    @Override
    public final void computeScroll() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.computeScroll();
            }
        } else if (this.webView != null) {
            this.webView.computeScroll();
        }

    }

    public final void goBack() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                if (!this.x5WebView.b) {
                    this.x5WebView.d.goBack();
                } else {
                    this.x5WebView.c.goBack();
                }
            }
        } else if (this.webView != null) {
            this.webView.goBack();
        }

    }

    public final void init(Context context, AttributeSet attrs) {
        // Every instance overwrites this static value with a new 32-character id, for example
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000". The
        // view created last wins.
        JsApiReport.userId = UUID.randomUUID().toString().replaceAll("-", "");
        this.setOverScrollMode(0);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, WebViewAttrs.styleable);
            if (array != null) {
                // Attribute index 0 selects the core. It is -1 when absent, which the next check
                // turns into 0, so only an explicit 1 selects X5.
                this.coreType = array.getInt(0, -1);
            }

            array.recycle();
        }

        if (this.coreType == -1) {
            this.coreType = 0;
        }

        // -1, -1 means MATCH_PARENT in both directions, so the child fills this layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // jsApi is cleared here, so the jsApi checks at the end of both branches never pass during
        // init. A bridge client is attached only later, through setJsApiInterface.
        this.jsApi = null;
        TouchTrackingScrollView x5View;
        if (this.coreType == 1) {
            // 创建并初始化 X5 内核视图
            x5View = new TouchTrackingScrollView(context, null, 0);
            x5View.b = false;
            x5View.e = null;
            x5View.f = null;
            x5View.g = new n_2();
            x5View.h = 0;
            x5View.i = false;
            x5View.k = false;
            x5View.l = null;
            x5View.m = null;
            x5View.n = null;
            System.currentTimeMillis();
            com.tencent.smtt.sdk.WebView.p = true;
            boolean sdkFlag = d_2.a;
            if (m_2.a(context)) {
                Logger.info("webview",
                        "new WebView, thread is " + Thread.currentThread() + "stack: "
                        + Log.getStackTraceString(new Throwable("new WebView Detect")));
            }
            Logger.init(context);
            // A null context is rejected only at this point, after Logger.init and m_2.a have
            // already received it.
            if (context == null) {
                throw new IllegalArgumentException("Invalid context argument");
            }
            x5View.c(context);
            x5View.f = context;
            com.tencent.smtt.sdk.WebView.o = context.getApplicationContext();
            // The branch below creates a core through reflection. On any failure it falls through
            // to the same fallback that the else branch builds.
            if (x5View.b && !d_2.f) {
                h0_2 engine = g0_2.a().a;
                Class[] paramTypes = {Context.class};
                Object[] args = {context};
                ReflectInvoker invoker = engine.a;
                Object created = invoker.invokeStatic("com.tencent.tbs.tbsshell.WebCoreProxy", "createSDKWebview",
                        paramTypes, args);
                X5WebViewCore core = null;
                try {
                    if (created == null) {
                        Object details = invoker.invokeStatic("com.tencent.tbs.tbsshell.TBSShell",
                                "getLoadFailureDetails", new Class[0]);
                        // Load-failure details are reported only when they are a Throwable or a
                        // String. Any other type is dropped.
                        if (details != null && details instanceof Throwable) {
                            w91.d().b(context, 325, (Throwable) details);
                        }
                        if (details != null && details instanceof String) {
                            w91.d().b(context, 325, new Throwable((String) details));
                        }
                    } else {
                        core = (X5WebViewCore) created;
                        // A core without a view is reported and then treated exactly like a failed
                        // creation.
                        if (core.getView() == null) {
                            w91.d().b(context, 325, new Throwable("x5webview.getView is null!"));
                            core = null;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                x5View.c = core;
                if (core != null && core.getView() != null) {
                    Logger.info("WebView", "X5 WebView Created Success!!");
                    core.getView().setFocusableInTouchMode(true);
                    x5View.addView(core.getView(), new FrameLayout.LayoutParams(-1, -1));
                    core.prepareView();
                    core.prepareSettings();
                    h0_2 coreEngine = g0_2.a().a;
                    Class[] extensionTypes = new Class[0];
                    Object[] extensionArgs = new Object[0];
                    Object extension = coreEngine.a.invokeStatic("com.tencent.tbs.tbsshell.WebCoreProxy",
                            "createDefaultX5WebChromeClientExtension", extensionTypes, extensionArgs);
                    if (extension != null) {
                        ChromeClientExtension chromeExtension = (ChromeClientExtension) extension;
                    }
                    throw null;
                }
                Logger.error("WebView", "sys WebView: failed to createTBSWebview");
                // Fallback: c is cleared and b is set to false before d is built, so later calls
                // that branch on b go to d.
                x5View.c = null;
                x5View.b = false;
                d_2.c("failed to createTBSWebview!");
                x5View.c(context);
                x5View.d = m_2.a(x5View.f)
                        ? new com.tencent.smtt.sdk.WebView.h_2(x5View, context)
                        : new com.tencent.smtt.sdk.WebView.h_2(x5View, context);
                Logger.info("WebView", "SystemWebView Created Success! #1");
                a_2.b().a();
                x5View.d.setFocusableInTouchMode(true);
                x5View.addView(x5View.d, new FrameLayout.LayoutParams(-1, -1));
                try {
                    // The same three names that the system branch removes are passed to j. A
                    // failure here is logged and does not abort construction.
                    x5View.j("searchBoxJavaBridge_");
                    x5View.j("accessibility");
                    x5View.j("accessibilityTraversal");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                Logger.flush();
                c0_2.d(context);
            } else {
                x5View.c = null;
                x5View.d = m_2.a(context)
                        ? new com.tencent.smtt.sdk.WebView.h_2(x5View, context)
                        : new com.tencent.smtt.sdk.WebView.h_2(x5View, context);
                Logger.info("WebView", "SystemWebView Created Success! #2");
                a_2.b().a();
                x5View.d.setFocusableInTouchMode(true);
                x5View.addView(x5View.d, new FrameLayout.LayoutParams(-1, -1));
                x5View.setDownloadListener(null);
                Logger.flush();
                c0_2.d(context);
                try {
                    x5View.j("searchBoxJavaBridge_");
                    x5View.j("accessibility");
                    x5View.j("accessibilityTraversal");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Two specific host packages switch to a software layer (layer type 1) when the
                // engine asks for it. The no-argument useSoftWare is tried first, then the int
                // variant. A missing engine or a null result means hardware is kept.
                if ("com.tencent.mobileqq".equals(x5View.f.getApplicationInfo().packageName)
                        || "com.tencent.mm".equals(x5View.f.getApplicationInfo().packageName)) {
                    y_2.a();
                    Object sdkEngine = d_2.e;
                    boolean useSoftware;
                    if (sdkEngine != null) {
                        Object result = ReflectUtil.invokeMethod(sdkEngine, "useSoftWare", new Class[0]);
                        if (result == null) {
                            result = ReflectUtil.invokeMethod(d_2.e, "useSoftWare", new Class[]{int.class}, v_2.a());
                        }
                        if (result != null) {
                            useSoftware = (Boolean) result;
                        } else {
                            useSoftware = false;
                        }
                    } else {
                        useSoftware = false;
                    }
                    if (useSoftware) {
                        x5View.setLayerType(1, null);
                    }
                }
                if (x5View.c != null) {
                    Logger.flush();
                }
            }
            System.currentTimeMillis();
            // Resets the touch and scroll tracking state before any callbacks are registered.
            x5View.touching = false;
            x5View.scrolling = false;
            x5View.overScrolled = false;
            x5View.scrollMode = 1;
            X5ClientExtension clientExtension = new X5ClientExtension();
            X5ClientExtension.CallbackClient callbackClient = new X5ClientExtension.CallbackClient(clientExtension);
            // The extension holds the view only weakly, so the registered extension does not keep
            // the view alive.
            clientExtension.webViewRef = new WeakReference<>(x5View);
            x5View.setWebViewCallbackClient(callbackClient);
            x5View.setWebViewClientExtension(clientExtension);
            try {
                x5View.j("searchBoxJavaBridge_");
                x5View.j("accessibility");
                x5View.j("accessibilityTraversal");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.x5WebView = x5View;
            // All existing children are removed first, so exactly one core view is ever a child of
            // this layout.
            this.removeAllViews();
            this.addView(this.x5WebView, params);
            if (this.jsApi != null) {
                this.x5ChromeClient = new JsBridgeClient(context, this.jsApi);
                this.x5WebView.setWebChromeClient(this.x5ChromeClient);
            }
        } else {
            TouchTrackingWebView systemView = new TouchTrackingWebView(context);

            // 移除系统默认注入的 JS 接口
            try {
                systemView.removeJavascriptInterface("searchBoxJavaBridge_");
                systemView.removeJavascriptInterface("accessibility");
                systemView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            this.webView = systemView;
            this.removeAllViews();
            this.addView(this.webView, params);
            if (this.jsApi != null) {
                this.webChromeClient = new JsApiChromeClient(context, "TenvideoJSBridge", this.jsApi, null);
                this.webView.setWebChromeClient(this.webChromeClient);
            }
        }

    }

    public final void loadUrl(String url) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.openUrl(url);
            }
        } else if (this.webView != null) {
            this.webView.loadUrl(url);
        }

    }

    @Override
    public final View findFocus() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.findFocus();
            }
        } else if (this.webView != null) {
            return this.webView.findFocus();
        }

        return null;
    }

    /**
     * When b is false, onPause on d is invoked reflectively. Unlike onResume, an exception here
     * reaches the caller.
     */
    public final void onPause() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                if (!this.x5WebView.b) {
                    ReflectUtil.invoke(this.x5WebView.d, "onPause");
                } else {
                    this.x5WebView.c.onPause();
                }
            }
        } else if (this.webView != null) {
            this.webView.onPause();
        }

    }

    public int getContentHeight() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getContentHeight();
            }
        } else if (this.webView != null) {
            return this.webView.getContentHeight();
        }

        return 0;
    }

    /**
     * Always 0 on the system core; only the X5 core reports a width.
     */
    public int getContentWidth() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getContentWidth();
            }
        }

        return 0;
    }

    public int getCoreType() {
        return this.coreType;
    }

    @Override
    public Handler getHandler() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getHandler();
            }
        } else if (this.webView != null) {
            return this.webView.getHandler();
        }

        return null;
    }

    /**
     * On the system core the platform result is discarded and an empty X5 HitTestResult is
     * returned instead.
     */
    public com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getHitTestResult();
            }
        } else if (this.webView != null) {
            this.webView.getHitTestResult();
            return new com.tencent.smtt.sdk.WebView.HitTestResult();
        }

        return null;
    }

    public JsApi getJsApi() {
        return this.jsApi;
    }

    public com.tencent.smtt.sdk.WebView.HitTestResult getMttHitTestResult() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getHitTestResult();
            }
        }

        return null;
    }

    public String getOriginalUrl() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getOriginalUrl();
            }
        } else if (this.webView != null) {
            return this.webView.getOriginalUrl();
        }

        return null;
    }

    public int getProgress() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getProgress();
            }
        } else if (this.webView != null) {
            return this.webView.getProgress();
        }

        return 0;
    }

    public float getScale() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getScale();
            }
        } else if (this.webView != null) {
            return this.webView.getScale();
        }

        return 0.0F;
    }

    /**
     * The view for the active core must already exist. Each call returns a new wrapper around that
     * core's settings.
     */
    public WebSettingsFacade getSettings() {
        if (this.getCoreType() == 1) {
            com.tencent.smtt.sdk.WebSettings x5WebSettings = this.x5WebView.getSettings();
            X5WebSettingsWrapper wrapper = new X5WebSettingsWrapper();
            wrapper.target = x5WebSettings;
            return wrapper;
        } else {
            WebSettings webSettings = this.webView.getSettings();
            SystemWebSettingsWrapper systemWebSettings = new SystemWebSettingsWrapper();
            systemWebSettings.settings = webSettings;
            return systemWebSettings;
        }
    }
    public WebView.HitTestResult getSysHitTestResult() {
        if (this.getCoreType() == 0) {
            if (this.webView != null) {
                return this.webView.getHitTestResult();
            }
        }

        return null;
    }

    public String getTitle() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getTitle();
            }
        } else if (this.webView != null) {
            return this.webView.getTitle();
        }

        return null;
    }

    public String getUrl() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.getUrl();
            }
        } else if (this.webView != null) {
            return this.webView.getUrl();
        }

        return null;
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    /**
     * May return null if the view for the active core was never created.
     */
    public View getWebView() {
        return this.getCoreType() == 1 ? this.x5WebView : this.webView;
    }

    /**
     * Exceptions are caught and logged, so a failed resume never reaches the caller.
     */
    public final void onResume() {
        try {
            if (this.getCoreType() == 1) {
                if (this.x5WebView != null) {
                    if (!this.x5WebView.b) {
                        ReflectUtil.invoke(this.x5WebView.d, "onResume");
                    } else {
                        this.x5WebView.c.onResume();
                    }
                }
            } else if (this.webView != null) {
                this.webView.onResume();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public final void reload() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                if (!this.x5WebView.b) {
                    this.x5WebView.d.reload();
                } else {
                    this.x5WebView.c.reloadPage();
                }
            }
        } else if (this.webView != null) {
            this.webView.reload();
        }

    }

    @Override
    public final void scrollTo(int x, int y) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.scrollTo(x, y);
            }
        } else if (this.webView != null) {
            this.webView.scrollTo(x, y);
        }

    }

    public void setDownLoadListener(final com.tencent.smtt.sdk.DownloadListener listener) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setDownloadListener(listener);
            }
        } else if (this.webView != null) {
            // The system core adapts the callback. The listener must also be a
            // WebDownloadListener, or the cast fails when a download starts, not when it is set.
            // userAgent is dropped and contentLength moves to the first argument.
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    ((WebDownloadListener) listener).onDownloadStart(contentLength, url, contentDisposition, mimeType);
                }
            });
        }

    }

    /**
     * Has an effect only when the active core's chrome client exposes a WebViewBridgeImpl.
     * Otherwise it does nothing.
     */
    public void setJSRunInvisible(boolean invisible) {
        WebViewBridge bridge = null;
        if (this.getCoreType() == 0 && this.webChromeClient instanceof JsApiChromeClient) {
            bridge = ((JsApiChromeClient)this.webChromeClient).getWebView();
        } else if (this.getCoreType() == 1 && this.x5ChromeClient instanceof JsBridgeClient) {
            bridge = ((JsBridgeClient)this.x5ChromeClient).webView;
        }

        if (bridge instanceof WebViewBridgeImpl) {
            ((WebViewBridgeImpl)bridge).jsInjectCheckEnabled = invisible;
        }

    }

    /**
     * An existing bridge client is updated in place rather than replaced. Both branches then go
     * through setWebChromeClient, which rebinds the client to a new WebViewBridgeImpl.
     */
    public void setJsApiInterface(JsApi api) {
        this.jsApi = api;
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                if (this.x5ChromeClient != null && this.x5ChromeClient instanceof JsBridgeClient) {
                    JsBridgeClient client = (JsBridgeClient)this.x5ChromeClient;
                    JsApi currentApi = this.jsApi;
                    // The bridge name is a non-empty literal, so only a null api skips this
                    // update.
                    if (currentApi != null && !TextUtils.isEmpty("TenvideoJSBridge")) {
                        client.jsApi = currentApi;
                        client.bridgeName = "TenvideoJSBridge";
                        currentApi.attachWebView(client.webView);
                        client.refreshBridge();
                    }
                } else {
                    this.x5ChromeClient = new JsBridgeClient(this.getContext(), this.jsApi);
                }

                this.setWebChromeClient(this.x5ChromeClient);
            }
        } else if (this.webView != null) {
            if (this.webChromeClient != null && this.webChromeClient instanceof JsApiChromeClient) {
                ((JsApiChromeClient)this.webChromeClient).attachJSAPI(this.jsApi, "TenvideoJSBridge");
            } else {
                this.webChromeClient = new JsApiChromeClient(this.getContext(), "TenvideoJSBridge", this.jsApi, null);
            }
            this.setWebChromeClient(this.webChromeClient);
        }

    }

    public void setOnScrollChangedCallback(OnScrollChangedListener listener) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setOnScrollChangedCallback(listener);
            }
        }else if(this.webView != null){
            this.webView.setOnScrollChangedCallback(listener);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setScrollBarStyle(style);
            }
        } else if (this.webView != null) {
            this.webView.setScrollBarStyle(style);
        }

    }

    public void setScrollByCallBack(OnScrollByListener listener) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setScrollByCallBack(listener);
            }
        }else if(this.webView != null){
            this.webView.setScrollByCallBack(listener);
        }
    }

    /**
     * The child is updated before this layout, so both end with the same visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setVisibility(visibility);
            }
        } else if (this.webView != null) {
            this.webView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }

    /**
     * Ignored unless the system core is active. The client is stored even when it is not a
     * JsApiChromeClient. A JsApiChromeClient always gets a new WebViewBridgeImpl, and gets jsApi
     * only when one is set.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (this.getCoreType() == 0 && this.webView != null) {
            this.webChromeClient = client;
            this.webView.setWebChromeClient(client);
            if (this.webChromeClient instanceof JsApiChromeClient) {
                ((JsApiChromeClient)this.webChromeClient).attachWebView(new WebViewBridgeImpl(this));
                if (this.jsApi != null) {
                    ((JsApiChromeClient)this.webChromeClient).attachJSAPI(this.jsApi, "TenvideoJSBridge");
                }
            }
        }

    }

    /**
     * Each overload applies only to its own core. A client for the other core is silently ignored.
     */
    public void setWebViewClient(WebViewClient client) {
        if (this.getCoreType() == 0 && this.webView != null) {
            this.webView.setWebViewClient(client);
        }

    }

    public void setWebViewClient(com.tencent.smtt.sdk.WebViewClient client) {
        if (this.getCoreType() == 1 && this.x5WebView != null) {
            this.x5WebView.setWebViewClient(client);
        }

    }

    /**
     * Ignored unless the X5 core is active. A JsBridgeClient gets a new WebViewBridgeImpl on every
     * call.
     */
    public void setWebChromeClient(com.tencent.smtt.sdk.WebChromeClient client) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5ChromeClient = client;
                this.x5WebView.setWebChromeClient(client);
                if (this.x5ChromeClient instanceof JsBridgeClient) {
                    JsBridgeClient bridgeClient = (JsBridgeClient)this.x5ChromeClient;
                    WebViewBridgeImpl bridge = new WebViewBridgeImpl(this);
                    bridgeClient.webView = bridge;
                    bridgeClient.context = bridge.getContext();
                    // The JS-ready callback is added at most once per client. callbackAttached
                    // guards against repeats when this method runs again.
                    if (bridgeClient.callbackPending && !bridgeClient.callbackAttached) {
                        WebViewBridge attachedBridge = bridgeClient.webView;
                        if (attachedBridge != null) {
                            attachedBridge.addJsCallback(bridgeClient.new JsReadyCallback());
                            bridgeClient.callbackAttached = true;
                        }
                    }
                    // The client's own api is bound first. If this view also holds an api, the
                    // block below replaces it, so this view's jsApi wins.
                    JsApi clientApi = bridgeClient.jsApi;
                    if (clientApi != null) {
                        clientApi.attachWebView(bridge);
                    }
                    bridgeClient.refreshBridge();

                    if (this.jsApi != null) {
                        JsBridgeClient currentClient = (JsBridgeClient)this.x5ChromeClient;
                        if (!TextUtils.isEmpty("TenvideoJSBridge")) {
                            currentClient.jsApi = this.jsApi;
                            currentClient.bridgeName = "TenvideoJSBridge";
                            this.jsApi.attachWebView(currentClient.webView);
                            currentClient.refreshBridge();
                        }
                    }
                }
            }
        }

    }
}
