package app.webbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.brilatia.aegon.aigc.InjectScriptProvider;
import com.tencent.qqlive.module.jsapi.api.a_2;
import com.tencent.qqlive.module.jsapi.api.d_2;
import com.tencent.qqlive.module.jsapi.api.h_2;
import com.tencent.smtt.sdk.e_2;
import com.tencent.smtt.sdk.o_2;
import com.tencent.smtt.sdk.r_2;

import app.assets.AssetReader;
import app.jsapi.JsApiReport;
import app.jsapi.TimeTracker;
import reporting.JsCallReporter;
import webview.WebViewBridge;

import java.util.HashSet;

import monitor.WebViewMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeClient extends o_2 {

    public Context context;
    public String bridgeName;
    public a_2 apiConfig;
    public h_2 jsBridge;
    public d_2 apiProvider;
    public String lastUrl;
    public boolean injected;
    public WebViewBridge listener;
    public final boolean reportEnabled = true;
    public boolean reported = false;

    public JsBridgeClient() {
    }

    public JsBridgeClient(Context context, a_2 api) {
        this.context = context;
        this.bridgeName = "TenvideoJSBridge";
        this.apiConfig = api;
        this.apiProvider = AssetReader.defaultInstance;
        this.initBridge();
    }

    public final void initBridge() {
        if (this.context == null || this.apiConfig == null || TextUtils.isEmpty(this.bridgeName) || this.apiProvider == null) {
            return;
        }
        Context ctx = this.context;
        String name = this.bridgeName;
        a_2 api = this.apiConfig;
        h_2 bridge = null;
        if (ctx != null && !TextUtils.isEmpty(name) && api != null) {
            bridge = new h_2(ctx, name, api);
        }
        this.jsBridge = bridge;
        InjectScriptProvider.getScript(this.context);
    }

    // Handles a bridge call sent through a JS prompt and confirms the prompt with the bridge's response.
    @Override
    public final boolean a(String message, e_2.b_2 result) {
        TimeTracker.recordStart("JsPrompt Report" + message);
        try {
            h_2 bridge = this.jsBridge;
            if (bridge != null && this.listener != null) {
                String response = bridge.a(this.listener, message);
                JSONObject json = new JSONObject(response);
                if (json.optInt("code") != 100) {
                    result.a.confirm(response);
                    if (json.optInt("code") == 200 || json.optInt("code") == 204) {
                        JsCallReporter.reportSuccess("JsPrompt Report", response, message);
                    } else {
                        JsCallReporter.reportFailure("JsPrompt Report", response, message);
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.a.confirm("");
            JsCallReporter.reportFailure("JsPrompt Report", "onJsPrompt result fail :" + e.toString(), message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JsCallReporter.reportFailure("JsPrompt Report", "onJsPrompt result fail :" + e.toString(), message);
        }
        result.a.confirm("");
        return true;
    }

    public final class JsInvoker {

        @JavascriptInterface
        public String invoke(String message) {
            TimeTracker.recordStart("JavaScriptInterface invoke: Report" + message);
            Log.d("InjectedChromeClient", "JavaScriptInterface invoke:" + message);
            h_2 bridge = JsBridgeClient.this.jsBridge;
            if (bridge != null) {
                try {
                    String response = bridge.a(JsBridgeClient.this.listener, message);
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 100) {
                        if (json.optInt("code") == 200 || json.optInt("code") == 204) {
                            JsCallReporter.reportSuccess("JavaScriptInterface invoke: Report", response, message);
                        } else {
                            JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", response, message);
                        }
                        return json.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", "JavaScriptInterface invoke result fail :" + e.toString(), message);
                }
            } else {
                JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", "jscalljava is null", message);
            }
            return "";
        }
    }

    // Registers the JS interface once and injects the bridge scripts once the page is past 25% loaded.
    @Override
    public final void b(r_2 view, int progress) {
        HashSet hashSet = WebViewMonitor.webViews;
        WebViewMonitor.onProgressChanged(progress, view);
        if (this.reportEnabled && !this.reported && this.listener != null) {
            this.listener.addJavascriptInterface2(new JsInvoker());
            this.reported = true;
        }
        if (this.jsBridge != null) {
            if (progress <= 25) {
                this.injected = false;
            } else {
                if (this.lastUrl == null || !this.lastUrl.equals(view.getUrl())) {
                    this.injected = false;
                    JsApiReport.url = this.lastUrl = view.getUrl();
                }
                if (!this.injected) {
                    view.f(this.jsBridge.b);
                    view.f(InjectScriptProvider.getScript(view.getContext()));
                    this.injected = true;
                    Log.d("InjectedChromeClient", " inject js interface completely on progress " + progress);
                    JsApiReport jsApiReport = new JsApiReport();
                    jsApiReport.errorCode = 0L;
                    jsApiReport.moment = "Js Injecting Report";
                    jsApiReport.result = "js inject success";
                    jsApiReport.injectProgress = progress;
                    jsApiReport.toMap();
                }
                // Reset the flag once the page has fully loaded.
                if (progress == 100) {
                    this.injected = false;
                }
            }
        }
    }
}
