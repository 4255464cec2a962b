/*
 * Connects page JavaScript in a WebView to a JsApiBridge through two entry points: a JsBridge
 * object registered as a JavaScript interface, and prompt() calls caught in onJsPrompt. Both pass
 * the call JSON to handleCall and parse the reply. A code other than 100 is returned to the page
 * and reported, with 200 and 204 counted as success. checkAndLoadJs builds the bridge once
 * context, API, inject name and factory are all present, attachWebView registers the interface
 * object, and onProgressChanged evaluates the bridge script once per page load.
 */
package webview.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.assets.AssetReader;
import app.jsapi.JsApiReport;
import app.jsapi.TimeTracker;


import com.tencent.qqlive.module.jsapi.api.JsApi;
import com.tencent.qqlive.module.jsapi.api.JsApiBridge;
import com.tencent.qqlive.module.jsapi.api.JsApiInterface;
import com.tencent.qqlive.module.jsapi.api.JsCallJavaFactory;

import reporting.JsCallReporter;

import monitor.WebViewMonitor;

import webview.WebViewBridge;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是一个提供默认实现的ChromeClient
 */
public class JsApiChromeClient extends WebChromeClient {

    private static final String TAG = "InjectedChromeClient";

    private WebViewBridge mWebView;

    private Context mContext;

    private JsApi mJsApi;

    private JsApiInterface mJsCallJava;

    private JsCallJavaFactory mIJsCallJavaFactory;

    private String mInjectName;

    /**
     * URL of the page last injected into; a different URL on a progress callback forces a new
     * injection.
     */
    private String latestUrl;

    /**
     * Never cleared, so the interface object is registered at most once per instance.
     */
    private boolean mHasAddJavaInterface = false;

    private boolean mIsNeedAddJavaInterface = true;

    /**
     * Whether the bridge script was evaluated in the current load; it is cleared at progress 25 or
     * below, on a URL change, and at 100.
     */
    private boolean mIsInjectedJS = false;

    /**
     * Static, so setJsapiGetPermission affects every instance. Only JsBridge.invoke checks it; the
     * prompt path does not.
     */
    private static boolean mJsapiGetPermission = true;

    /**
     * Constructor
     *
     * @param context 上下文
     * @param injectName 注入名字
     * @param jsApi jsApi
     * @param jsCallJavaFactory 工厂
     */
    public JsApiChromeClient(Context context, String injectName, JsApi jsApi,
            JsCallJavaFactory jsCallJavaFactory) {
        mContext = context;
        mInjectName = injectName;
        mJsApi = jsApi;
        // A null factory falls back to AssetReader.defaultInstance. The other constructors never
        // set the factory, so for them checkAndLoadJs always returns early.
        mIJsCallJavaFactory = jsCallJavaFactory == null ? AssetReader.defaultInstance
                : jsCallJavaFactory;
        checkAndLoadJs();
    }

    /**
     * 检测是否已经添加了js接口
     */
    private void checkAddJavascriptInterface() {
        if (!mIsNeedAddJavaInterface) {
            return;
        }
        if (!mHasAddJavaInterface) {
            // Without an attached web view nothing is registered; attachWebView and every
            // onProgressChanged try again.
            if (null != mWebView) {
                mWebView.addJavascriptInterface2(new JsBridge());
                mHasAddJavaInterface = true;
            }
        }
    }

    /**
     * 检测并加载js
     */
    private void checkAndLoadJs() {
        if (mContext == null) {
            return;
        }
        if (mJsApi == null) {
            return;
        }
        if (TextUtils.isEmpty(mInjectName)) {
            return;
        }

        if (mIJsCallJavaFactory == null) {
            return;
        }

        // Each call that gets this far builds a new JsApiBridge and replaces the old one, dropping
        // anything injectExtraJsApi spliced in. The checks above ensure the result is never null.
        mJsCallJava = mContext != null && !TextUtils.isEmpty(mInjectName) && mJsApi != null
                ? new JsApiBridge(mContext, mInjectName, mJsApi) : null;

        SaveImageScript.loadSaveImageScript(mContext);

    }

    /**
     * 上报jsapi
     *
     * @param callJson callJson字符串
     * @param result 调用的result字符串
     * @param retJson 返回json对象
     * @param methodSignature 方法名
     */
    private void invokeReport(@NonNull String callJson, @NonNull String result,
            @NonNull JSONObject retJson, @NonNull String methodSignature) {
        // optInt gives 0 when "code" is missing or not numeric, so such a reply counts as a
        // failure.
        int code = retJson.optInt("code");
        if (code == 200 || code == 204) {
            JsCallReporter.reportSuccess(methodSignature, result, callJson);
        } else {
            JsCallReporter.reportFailure(methodSignature, result, callJson);
        }
    }

    /**
     * 设置JSAPI的权限
     *
     * @param isPermit 设置是否开启能力
     */
    public static void setJsapiGetPermission(boolean isPermit) {
        mJsapiGetPermission = isPermit;
    }

    // JavaScriptInterface invoke (js调用到Android)
    public final class JsBridge {

        @JavascriptInterface
        public String invoke(String callJson) {
            TimeTracker.recordStart("JavaScriptInterface invoke: Report" + callJson);
            Log.d(TAG, "JavaScriptInterface invoke:" + callJson);
            String ret;
            if (mJsCallJava != null) {
                try {
                    if (!mJsapiGetPermission) {
                        // With permission off, every call gets {"code": 500, "result": "Permission
                        // Denied"} without reaching the bridge and without a report.
                        String quotedResult = "\"" + "Permission Denied".replace("\"", "\\\"") + "\"";
                        ret = String.format("{\"code\": %d, \"result\": %s}", 500, quotedResult);
                        Log.i("JSApiUtils", mInjectName + " call json: " + callJson + " result:" + ret);
                        return ret;
                    }
                    ret = ((JsApiBridge) mJsCallJava).handleCall(mWebView, callJson);
                    JSONObject retJson = new JSONObject(ret);
                    // A code of 100 is neither returned nor reported; it falls through to the
                    // empty string, as exceptions and a missing bridge do. Other codes return the
                    // parsed JSON re-serialized, not the raw reply.
                    if (retJson.optInt("code") != 100) {
                        invokeReport(callJson, ret, retJson, "JavaScriptInterface invoke: Report");
                        return retJson.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JsCallReporter.reportFailure("JavaScriptInterface invoke: Report",
                            "JavaScriptInterface invoke result fail :" + e.toString(),
                            callJson);
                }
            } else {
                JsCallReporter.reportFailure("JavaScriptInterface invoke: Report",
                        "jscalljava is null",
                        callJson);
            }
            return "";
        }
    }

    public void attachJSAPI(@NonNull JsApi jsApi, @NonNull String injectName) {
        if (jsApi == null || TextUtils.isEmpty(injectName)) {
            return;
        }
        mJsApi = jsApi;
        // The current web view is attached even while it is still null; attachWebView later passes
        // the real one.
        mJsApi.attachWebView(mWebView);
        mInjectName = injectName;
        checkAndLoadJs();
    }

    public void attachWebView(WebViewBridge webView) {
        if (webView != null) {
            mWebView = webView;
            // Taking the context from the web view lets a client built without one pass
            // checkAndLoadJs's context test.
            mContext = mWebView.getContext();
            checkAddJavascriptInterface();
        }
        if (mJsApi != null) {
            mJsApi.attachWebView(webView);
        }
        checkAndLoadJs();
    }

    public WebViewBridge getWebView() {
        return mWebView;
    }

    /**
     * 是否已经注入js脚本
     *
     * @return true:已注入
     */
    public boolean hasJSInjected() {
        // Reports whether the interface object was registered, not whether the bridge script ran
        // in the current page.
        return mHasAddJavaInterface;
    }

    /**
     * 把手动add的JSAPI 注入到html里面，其他未add的JSAPI，不会被注入
     *
     * @param jsApi 需要注入的jsApi
     */
    public void injectExtraJsApi(JsApi jsApi) {
        if (mJsCallJava != null) {
            JsApiBridge jsBridge = (JsApiBridge) mJsCallJava;
            // The extra API is spliced into the script text, so a script must exist. The change
            // reaches the page only at the next injection in onProgressChanged.
            if (TextUtils.isEmpty(jsBridge.jsScript)) {
                Log.i("JSAPI-CALL", "injectExtraJsApi fail , because mPreloadInterfaceJS is null");
            } else if (jsApi != null) {
                // 已注入同类的jsApi则不再注入
                for (JsApi injectedJsApi : (Set<JsApi>) jsBridge.handlerMethods.keySet()) {
                    // Matching is by class name, so another instance of an already registered
                    // JsApi class is ignored.
                    if (injectedJsApi == null || !TextUtils.equals(injectedJsApi.getClass().getName(),
                            jsApi.getClass().getName())) {
                        continue;
                    }
                    return;
                }
                StringBuilder builder = jsBridge.collectMethods(jsApi, jsApi.getClass().getName());
                jsBridge.jsScript = jsBridge.jsScript.replace("a.extraMethodStub=", builder.toString());
            }
        }
    }

    public JsApiChromeClient(JsApiBridge jsCallJava) {
        // No context, API or factory is set, so checkAndLoadJs, and with it attachJSAPI, returns
        // early for this instance.
        mJsCallJava = jsCallJava;
    }

    public JsApiChromeClient() {
        super();
    }

    /**
     * Constructor
     *
     * @param context 上下文
     * @param injectName 注入名字
     * @param jsApi jsApi
     */
    public JsApiChromeClient(Context context, String injectName, JsApi jsApi) {
        this(context, injectName, jsApi, null);
    }

    public boolean onCustomJsPrompt(Object view, String url, String message, String defaultValue,
            Object result) {
        return onCustomJsPrompt((WebView) view, url, message, defaultValue, (JsPromptResult) result);
    }

    /**
     * onCustomJsPrompt Report
     *
     * @param view WebView
     * @param url url
     * @param message 消息
     * @param defaultValue 默认值
     * @param result 返回
     * @return true:处理完成
     */
    public boolean onCustomJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // Fallback for prompts the bridge did not answer. Confirming with an empty string and
        // returning true gives the page's prompt() an empty reply and shows no dialog.
        result.confirm("");
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // The prompt message carries the call JSON. Catch order matters: a JSONException from
        // parsing the reply confirms an empty string and ends handling. Any other exception is
        // only reported and falls through to onCustomJsPrompt, as a code of 100 and a missing
        // bridge do.
        TimeTracker.recordStart("JsPrompt Report" + message);
        String ret;
        try {
            if (mJsCallJava != null) {
                ret = ((JsApiBridge) mJsCallJava).handleCall(mWebView, message);
                JSONObject retJson = new JSONObject(ret);
                if (retJson.optInt("code") != 100) {
                    result.confirm(ret);
                    invokeReport(message, ret, retJson, "JsPrompt Report");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.confirm("");
            JsCallReporter.reportFailure("JsPrompt Report",
                    "onJsPrompt result fail :" + e.toString(),
                    message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JsCallReporter.reportFailure("JsPrompt Report",
                    "onJsPrompt result fail :" + e.toString(),
                    message);
        }
        return onCustomJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        HashSet monitoredWebViews = WebViewMonitor.webViews;
        WebViewMonitor.onProgressChanged(newProgress, view);
        JsApiReport.url = view.getUrl();
        checkAddJavascriptInterface();
        if (mJsCallJava != null) {
            // Injection runs once per load. For example, progress 10 clears the flag, 30 injects,
            // 70 skips, and 100 skips and clears it. A jump straight from 10 to 100 injects at
            // 100, and a further callback at 100 for the same URL injects again.
            if (newProgress <= 25) {
                mIsInjectedJS = false;
            } else {
                if (latestUrl == null || !latestUrl.equals(view.getUrl())) {
                    mIsInjectedJS = false;
                    latestUrl = view.getUrl();
                    JsApiReport.url = latestUrl;
                }
                if (!mIsInjectedJS) {
                    JsApiBridge jsBridge = (JsApiBridge) mJsCallJava;
                    // The bridge script, with any extras from injectExtraJsApi, goes in first and
                    // the save-image script second; neither has a result callback.
                    view.evaluateJavascript(jsBridge.jsScript, null);
                    view.evaluateJavascript(
                            SaveImageScript.loadSaveImageScript(view.getContext()), null);
                    mIsInjectedJS = true;
                    Log.d(TAG, " inject js interface completely on progress " + newProgress);
                    JsApiReport jsApiReport = new JsApiReport();
                    jsApiReport.errorCode = 0L;
                    jsApiReport.moment = "Js Injecting Report";
                    jsApiReport.result = "js inject success";
                    jsApiReport.injectProgress = newProgress;
                    jsApiReport.toMap();
                }
                if (newProgress == 100) {                            //progress == 100 重置变量 mIsInjectedJS
                    mIsInjectedJS = false;
                }
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 设置是否需要添加Js接口
     *
     * @param needAdd 是否需要添加
     */
    public void setIsNeedAddJavaInterface(boolean needAdd) {
        // Setting this to false before a web view is attached stops the interface object from
        // being registered; it has no effect once registration is done.
        this.mIsNeedAddJavaInterface = needAdd;
    }
}
