/*
 * Wraps either an X5 web view or a system WebView as this FrameLayout's single child, and forwards
 * navigation, scrolling, settings and client calls to whichever one coreType selects. The
 * two-argument constructor calls init, which reads coreType from the layout attribute (defaulting
 * to 0, the system core), builds the matching child, removes a few JS interfaces from it and adds
 * it at full size. Nearly every public method then branches on coreType: value 1 goes to x5WebView
 * and other values go to webView. When the chosen view is missing, these methods return a neutral
 * default such as false, null or 0. Chrome clients and the JsApi are linked through a
 * WebViewBridgeImpl built around this layout, so setJsApiInterface and the two setWebChromeClient
 * overloads read and write the same client fields.
 */
package webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.jsapi.api.JsApi;
import com.zendedex.community.R;
import webview.bridge.JsApiChromeClient;
import app.jsapi.JsApiReport;
import app.webview.settings.SystemWebSettingsWrapper;
import app.webview.settings.WebSettingsFacade;
import app.webview.settings.X5WebSettingsWrapper;
import app.webbridge.JsBridgeClient;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 可在系统内核与X5内核之间切换的双内核webView组件
 */
public class SwitchableWebView extends FrameLayout {
    /**
     * Selects the core: 1 means X5 and 0 means the system core. -1 means unset until init reads
     * the attribute, and nothing in this class changes the value after init.
     */
    public int coreType;
    /**
     * Assigned only by init when coreType is 1, so it stays null with the system core.
     */
    public TouchTrackingScrollView x5WebView;
    /**
     * Assigned only by init when coreType is not 1, so it stays null with the X5 core.
     */
    public TouchTrackingWebView webView;
    /**
     * Chrome client last installed on the system core. setJsApiInterface reuses it when it is a
     * JsApiChromeClient rather than building a new one, and setJSRunInvisible reads its bridge.
     */
    public WebChromeClient webChromeClient;
    /**
     * X5 counterpart of webChromeClient. setJSRunInvisible takes its listener as the bridge when
     * it is a JsBridgeClient.
     */
    public com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;

    /**
     * Api stored by setJsApiInterface. Each later setWebChromeClient call attaches it again to the
     * newly built bridge.
     */
    public JsApi jsApi = null;

    public SwitchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marks coreType as unset, so init can tell whether the layout attribute supplied a value.
        this.coreType = -1;
        this.init(context, attrs);
    }

    public SwitchableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false when the chosen core's view was never created.
     */
    public final boolean canGoBack() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                return this.x5WebView.canGoBack();
            }
        } else if (this.webView != null) {
            return this.webView.canGoBack();
        }

        return false;
    }

    /**
     * Clears both client fields before destroying the active view, so a later setJsApiInterface
     * builds fresh clients instead of reusing ones bound to the destroyed view.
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
                // X5 releases its core (or the system view it fell back to) itself.
                this.x5WebView.destroy();
            }
        } else if (this.webView != null) {
            this.webView.destroy();
        }

    }

    public final void evaluateScript(String script, ValueCallback callback) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.evaluateJavascript(script, null);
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
                this.x5WebView.goBack();
            }
        } else if (this.webView != null) {
            this.webView.goBack();
        }

    }

    public final void init(Context context, AttributeSet attrs) {
        // Gives each instance a 32-character id: the 36-character UUID loses its four hyphens. The
        // id goes into the static JsApiReport.userId, so the most recently initialised view's id
        // is the one held.
        JsApiReport.userId = UUID.randomUUID().toString().replaceAll("-", "");
        this.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        if (attrs != null) {
            // Index 0 of the styleable is read as the core type, and an absent attribute yields
            // -1.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchableWebView);
            if (array != null) {
                this.coreType = array.getInt(0, -1);
            }

            array.recycle();
        }

        // With no attrs or no attribute, the view falls back to the system core.
        if (this.coreType == -1) {
            this.coreType = 0;
        }

        // The child fills this layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.jsApi = null;
        TouchTrackingScrollView x5View;
        if (this.coreType == 1) {
            // 创建并初始化 X5 内核视图
            // X5's constructor creates its core, or the system WebView it falls back to, and
            // removes the JS interfaces that the system injects.
            x5View = new TouchTrackingScrollView(context, null, 0);
            // The presenter holds the X5 view only through a WeakReference, so the callback client
            // and extension it backs do not keep the view reachable on their own.
            WebViewPresenter clientExtension = new WebViewPresenter();
            WebViewPresenter.PresenterCallback callbackClient = new WebViewPresenter.PresenterCallback(clientExtension);
            clientExtension.viewRef = new WeakReference<>(x5View);
            x5View.setWebViewCallbackClient(callbackClient);
            x5View.setWebViewClientExtension(clientExtension);
            try {
                // Failures are only logged, so construction continues even if the core rejects a
                // removal.
                x5View.removeJavascriptInterface("searchBoxJavaBridge_");
                x5View.removeJavascriptInterface("accessibility");
                x5View.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.x5WebView = x5View;
            // removeAllViews before addView leaves exactly one web child in this layout, even if
            // init runs again.
            this.removeAllViews();
            this.addView(this.x5WebView, params);
            if (this.jsApi != null) {
                this.x5ChromeClient = new JsBridgeClient(context, this.jsApi);
                this.x5WebView.setWebChromeClient(this.x5ChromeClient);
            }
        } else {
            // The system path builds its view directly and then applies the same interface removal
            // as the X5 path.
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

    /**
     * The url is dropped when the active core's view does not exist.
     */
    public final void loadUrl(String url) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.loadUrl(url);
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
     * Unlike onResume, an exception here reaches the caller.
     */
    public final void onPause() {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.onPause();
            }
        } else if (this.webView != null) {
            this.webView.onPause();
        }

    }

    /**
     * Returns 0 when no view exists, the same value as an empty page.
     */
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
     * Only the X5 core reports a content width, so with the system core this always returns 0.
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

    /**
     * Returns the child's handler instead of this layout's, or null when no child exists.
     */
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
     * With the system core, the system result is fetched but a new, empty X5 HitTestResult is
     * returned. getSysHitTestResult returns the system core's own result.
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

    /**
     * X5-only variant that returns null whenever the system core is active.
     */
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

    /**
     * Returns 0.0 when no view exists.
     */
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
     * Wraps the active core's settings in a new facade on each call. Unlike most methods here it
     * does not check for null, so the active core's view must already exist.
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
        // Tests coreType == 0 explicitly, so any other value, X5 included, returns null.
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
        // Reports this layout's own visibility, which setVisibility keeps in step with the child.
        return super.getVisibility();
    }

    public View getWebView() {
        // Returns the active child as a plain View, or null if init never built it.
        return this.getCoreType() == 1 ? this.x5WebView : this.webView;
    }

    public final void onResume() {
        // An Exception thrown by the core is logged here instead of reaching the caller.
        try {
            if (this.getCoreType() == 1) {
                if (this.x5WebView != null) {
                    this.x5WebView.onResume();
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
                this.x5WebView.reload();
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

    /**
     * A single X5-typed listener serves both cores; for the system core it is wrapped in an
     * adapter.
     */
    public void setDownLoadListener(final com.tencent.smtt.sdk.DownloadListener listener) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5WebView.setDownloadListener(listener);
            }
        } else if (this.webView != null) {
            // The system core adapts the callback and passes every argument on unchanged.
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                }
            });
        }

    }

    /**
     * Finds the bridge held by the chrome client that matches the active core and sets its
     * jsInjectCheckEnabled flag. If no matching client is set or the bridge is another
     * WebViewBridge type, nothing changes.
     */
    public void setJSRunInvisible(boolean invisible) {
        WebViewBridge bridge = null;
        if (this.getCoreType() == 0 && this.webChromeClient instanceof JsApiChromeClient) {
            bridge = ((JsApiChromeClient)this.webChromeClient).getWebView();
        } else if (this.getCoreType() == 1 && this.x5ChromeClient instanceof JsBridgeClient) {
            bridge = ((JsBridgeClient)this.x5ChromeClient).listener;
        }

        if (bridge instanceof WebViewBridgeImpl) {
            ((WebViewBridgeImpl)bridge).jsInjectCheckEnabled = invisible;
        }

    }

    /**
     * Stores the api, then either reuses the current bridge client or builds a new one, and
     * installs it through setWebChromeClient. That call links the client to a new
     * WebViewBridgeImpl and attaches the api again.
     */
    public void setJsApiInterface(JsApi api) {
        this.jsApi = api;
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                if (this.x5ChromeClient != null && this.x5ChromeClient instanceof JsBridgeClient) {
                    JsBridgeClient client = (JsBridgeClient)this.x5ChromeClient;
                    JsApi currentApi = this.jsApi;
                    if (currentApi != null && !TextUtils.isEmpty("TenvideoJSBridge")) {
                        // When the client is reused, the api is bound to the client's current
                        // listener and the bridge is initialised. setWebChromeClient then rebinds
                        // the api to a fresh bridge.
                        client.apiConfig = currentApi;
                        client.bridgeName = "TenvideoJSBridge";
                        currentApi.attachWebView(client.listener);
                        client.initBridge();
                    }
                } else {
                    // A new client receives the api through its constructor.
                    this.x5ChromeClient = new JsBridgeClient(this.getContext(), this.jsApi);
                }

                // This resolves to the X5 overload because x5ChromeClient has the X5 client type.
                this.setWebChromeClient(this.x5ChromeClient);
            }
        } else if (this.webView != null) {
            // An existing JsApiChromeClient gets the api attached instead of being replaced, so it
            // keeps any state it already holds.
            if (this.webChromeClient != null && this.webChromeClient instanceof JsApiChromeClient) {
                ((JsApiChromeClient)this.webChromeClient).attachJSAPI(this.jsApi, "TenvideoJSBridge");
            } else {
                this.webChromeClient = new JsApiChromeClient(this.getContext(), "TenvideoJSBridge", this.jsApi, null);
            }
            this.setWebChromeClient(this.webChromeClient);
        }

    }

    /**
     * The listener is stored on the child, not on this layout, so it is lost if init replaces the
     * child.
     */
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
        // Applies the style to this layout and to the child, so both share the same scrollbar
        // style.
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

    @Override
    public void setVisibility(int visibility) {
        // Updates the child before this layout, so getVisibility, which reads this layout, and the
        // child agree.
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
     * Acts only for the system core with an existing view. With X5 the call is ignored and
     * webChromeClient stays as it was.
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
     * Each setWebViewClient overload acts only for its own core, so passing the other core's
     * client type has no effect.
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
     * X5 counterpart: stores and installs the client. For a JsBridgeClient it then points the
     * listener and context at a new WebViewBridgeImpl, adds the JS invoker once, rebinds the
     * client's own api and initialises the bridge.
     */
    public void setWebChromeClient(com.tencent.smtt.sdk.WebChromeClient client) {
        if (this.getCoreType() == 1) {
            if (this.x5WebView != null) {
                this.x5ChromeClient = client;
                this.x5WebView.setWebChromeClient(client);
                if (this.x5ChromeClient instanceof JsBridgeClient) {
                    JsBridgeClient bridgeClient = (JsBridgeClient)this.x5ChromeClient;
                    WebViewBridgeImpl bridge = new WebViewBridgeImpl(this);
                    bridgeClient.listener = bridge;
                    bridgeClient.context = bridge.getContext();
                    // The JS interface is added at most once per client. reported
                    // guards against repeats when this method runs again.
                    if (bridgeClient.reportEnabled && !bridgeClient.reported) {
                        WebViewBridge attachedBridge = bridgeClient.listener;
                        if (attachedBridge != null) {
                            attachedBridge.addJavascriptInterface2(bridgeClient.new JsInvoker());
                            bridgeClient.reported = true;
                        }
                    }
                    // Rebinds the client's existing api to the new bridge, so the api no longer
                    // targets the previous listener.
                    JsApi clientApi = bridgeClient.apiConfig;
                    if (clientApi != null) {
                        clientApi.attachWebView(bridge);
                    }
                    bridgeClient.initBridge();

                    // If this layout holds an api, it replaces the client's api, and the bridge is
                    // initialised a second time with it.
                    if (this.jsApi != null) {
                        JsBridgeClient currentClient = (JsBridgeClient)this.x5ChromeClient;
                        if (!TextUtils.isEmpty("TenvideoJSBridge")) {
                            currentClient.apiConfig = this.jsApi;
                            currentClient.bridgeName = "TenvideoJSBridge";
                            this.jsApi.attachWebView(currentClient.listener);
                            currentClient.initBridge();
                        }
                    }
                }
            }
        }

    }
}
