/*
 * Connects page JavaScript in a WebView to a native API bridge. Calls arrive either as JS prompt
 * messages or through an injected interface object; both hand the message and the listener to the
 * bridge, parse its JSON response, and report it as a success for code 200 or 204 and a failure
 * otherwise. The constructor fixes the bridge name and provider and builds the bridge, while the
 * public listener field must be assigned before prompts are answered or the interface can be
 * registered. Progress updates register that interface once and inject the bridge and save-image
 * scripts once per page load past 25%.
 */
package app.webbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.qqlive.module.jsapi.api.JsApi;
import com.tencent.qqlive.module.jsapi.api.JsApiBridge;
import com.tencent.qqlive.module.jsapi.api.JsCallJavaFactory;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import webview.bridge.SaveImageScript;

import app.assets.AssetReader;
import app.jsapi.JsApiReport;
import app.jsapi.TimeTracker;
import reporting.JsCallReporter;
import webview.WebViewBridge;

import java.util.HashSet;

import monitor.WebViewMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeClient extends WebChromeClient {

    public Context context;
    public String bridgeName;
    public JsApi apiConfig;
    public JsApiBridge jsBridge;
    public JsCallJavaFactory apiProvider;
    /**
     * URL the scripts were last injected for; a different page URL forces reinjection.
     */
    public String lastUrl;
    /**
     * True while the current page already holds the scripts; cleared at progress 25 or below and
     * again at 100.
     */
    public boolean injected;
    public WebViewBridge listener;
    public final boolean reportEnabled = true;
    /**
     * Only gates the one-time addJavascriptInterface2 call in onProgressChanged.
     */
    public boolean reported = false;

    /**
     * Leaves jsBridge null, so no scripts are injected and every prompt is confirmed with an empty
     * string.
     */
    public JsBridgeClient() {
    }

    /**
     * With the name and provider fixed, initBridge's first guard only stops it when context or api
     * is null.
     */
    public JsBridgeClient(Context context, JsApi api) {
        this.context = context;
        this.bridgeName = "TenvideoJSBridge";
        this.apiConfig = api;
        this.apiProvider = AssetReader.defaultInstance;
        this.initBridge();
    }

    /**
     * An early return leaves jsBridge unchanged, so a bridge built earlier is kept.
     */
    public final void initBridge() {
        if (this.context == null || this.apiConfig == null || TextUtils.isEmpty(this.bridgeName) || this.apiProvider == null) {
            return;
        }
        Context ctx = this.context;
        String name = this.bridgeName;
        JsApi api = this.apiConfig;
        JsApiBridge bridge = null;
        if (ctx != null && !TextUtils.isEmpty(name) && api != null) {
            bridge = new JsApiBridge(ctx, name, api);
        }
        this.jsBridge = bridge;
        SaveImageScript.loadSaveImageScript(this.context);
    }

    // Handles a bridge call sent through a JS prompt and confirms the prompt with the bridge's response.
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The timing key is the label followed by the raw message text.
        TimeTracker.recordStart("JsPrompt Report" + message);
        try {
            JsApiBridge bridge = this.jsBridge;
            if (bridge != null && this.listener != null) {
                String response = bridge.handleCall(this.listener, message);
                JSONObject json = new JSONObject(response);
                // Code 100 skips this block and falls through to confirm("") below; a response
                // without a code reads as 0, so it is confirmed and reported as a failure, while
                // code 204 is confirmed and reported as a success.
                if (json.optInt("code") != 100) {
                    result.confirm(response);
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
            result.confirm("");
            JsCallReporter.reportFailure("JsPrompt Report", "onJsPrompt result fail :" + e.toString(), message);
            // Returning here keeps the prompt from being confirmed a second time at the end.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JsCallReporter.reportFailure("JsPrompt Report", "onJsPrompt result fail :" + e.toString(), message);
        }
        // Reached for a null bridge or listener, a code-100 response, or a non-JSON exception;
        // every path returns true, so the prompt is always treated as handled.
        result.confirm("");
        return true;
    }

    /**
     * Inner class, so invoke reads the client's current jsBridge and listener at call time.
     */
    public final class JsInvoker {

        @JavascriptInterface
        public String invoke(String message) {
            TimeTracker.recordStart("JavaScriptInterface invoke: Report" + message);
            Log.d("InjectedChromeClient", "JavaScriptInterface invoke:" + message);
            JsApiBridge bridge = JsBridgeClient.this.jsBridge;
            if (bridge != null) {
                try {
                    // Unlike the prompt path, listener is not checked and may be passed as null.
                    String response = bridge.handleCall(JsBridgeClient.this.listener, message);
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 100) {
                        if (json.optInt("code") == 200 || json.optInt("code") == 204) {
                            JsCallReporter.reportSuccess("JavaScriptInterface invoke: Report", response, message);
                        } else {
                            JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", response, message);
                        }
                        // Returns the parsed response re-serialized, not the raw response string.
                        return json.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", "JavaScriptInterface invoke result fail :" + e.toString(), message);
                }
            } else {
                JsCallReporter.reportFailure("JavaScriptInterface invoke: Report", "jscalljava is null", message);
            }
            // Empty result for a null bridge, a code-100 response or any exception.
            return "";
        }
    }

    // Registers the JS interface once and injects the bridge scripts once the page is past 25% loaded.
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        HashSet hashSet = WebViewMonitor.webViews;
        // The monitor times system WebViews: the one under the X5 view when the system core runs.
        WebViewMonitor.onProgressChanged(progress, view.getView() instanceof android.webkit.WebView ? (android.webkit.WebView) view.getView() : null);
        // reportEnabled is constant true, so the interface is registered on the first progress
        // event after listener is set, once per client.
        if (this.reportEnabled && !this.reported && this.listener != null) {
            this.listener.addJavascriptInterface2(new JsInvoker());
            this.reported = true;
        }
        if (this.jsBridge != null) {
            // On one URL, progress 10, 30, 60, 100 clears the flag at 10, injects at 30, skips at
            // 60 and 100, then clears it at 100 so the next load injects again.
            if (progress <= 25) {
                this.injected = false;
            } else {
                // The first page (lastUrl null) or a URL change after 25%, such as a redirect,
                // forces reinjection mid-load.
                if (this.lastUrl == null || !this.lastUrl.equals(view.getUrl())) {
                    this.injected = false;
                    // JsApiReport.url is static, so it holds the URL of whichever client last
                    // changed page.
                    JsApiReport.url = this.lastUrl = view.getUrl();
                }
                if (!this.injected) {
                    // The bridge script runs before the save-image script; both results are
                    // ignored through null callbacks.
                    view.evaluateJavascript(this.jsBridge.jsScript, null);
                    view.evaluateJavascript(SaveImageScript.loadSaveImageScript(view.getContext()), null);
                    this.injected = true;
                    Log.d("InjectedChromeClient", " inject js interface completely on progress " + progress);
                    // The report records error code 0 and the progress at which injection
                    // happened.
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
