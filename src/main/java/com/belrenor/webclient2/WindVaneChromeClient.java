package com.belrenor.webclient2;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrenor.bridge.BridgeUtils;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.webclient.WebChromeProgressListener;

import monitor.WebViewMonitor;

public final class WindVaneChromeClient extends WebChromeClient {
    /**
     * The WindVaneWebView whose signal communication receives commands; it is fixed at
     * construction.
     */
    public final WindVaneWebView webView;
    /**
     * Optional and may stay null; when set from outside, it is called after each progress change.
     */
    public WebChromeProgressListener progressListener;

    public WindVaneChromeClient(WindVaneWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        // Only LOG-level messages can carry commands; warnings and errors go straight to the base
        // client.
        if (message.messageLevel() != ConsoleMessage.MessageLevel.LOG) {
            return super.onConsoleMessage(message);
        } else {
            SignalCommunication signalCommunication = this.webView.getSignalCommunication();
            if (signalCommunication != null) {
                String consoleMessage = message.message();
                if (TextUtils.isEmpty(consoleMessage) || !consoleMessage.startsWith("mv://")) {
                    return false;
                }
                if (consoleMessage.contains("wv_hybrid:")) {
                    HybridSignalCommunication hybridSignalCommunication = (HybridSignalCommunication) signalCommunication;

                    String[] prefixes = BridgeUtils.WEBVIEW_COMMAND_PREFIXES;

                    // only handled when the hybrid prefix is one of the registered prefixes
                    for (int i = 0;i < 4;i++) {
                        if (prefixes[i].equals("wv_hybrid:")) {
                            hybridSignalCommunication.bridgeType = BridgeUtils.HYBRID_BRIDGE_TYPE;
                            hybridSignalCommunication.handleCommand(
                                    consoleMessage.substring(0, consoleMessage.lastIndexOf("wv_hybrid:"))
                            );
                            return true;
                        }
                    }
                }
            }

            // Reached when there is no signal object, no wv_hybrid: marker, or the marker is not
            // among the prefixes checked.
            return super.onConsoleMessage(message);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String prefix, JsPromptResult result) {
        SignalCommunication signalCommunication = this.webView.getSignalCommunication();
        // The fourth prompt argument is the prompt's default-value text, used here as the command
        // prefix.
        if (signalCommunication != null && prefix != null) {
            HybridSignalCommunication hybridSignalCommunication = (HybridSignalCommunication) signalCommunication;

            String[] prefixes = BridgeUtils.WEBVIEW_COMMAND_PREFIXES;

            // Only the first four registered prefixes are checked; a match that is none of the
            // four names below sets bridgeType to null.
            for (int i = 0;i < 4;i++) {
                if (prefixes[i].equals(prefix)) {
                    // Both wv_hybrid: and mvb_hybrid: map to the hybrid bridge type.
                    if ("wv_hybrid:".equals(prefix)) {
                        hybridSignalCommunication.bridgeType = BridgeUtils.HYBRID_BRIDGE_TYPE;
                    } else if ("mraid:".equals(prefix)) {
                        hybridSignalCommunication.bridgeType = BridgeUtils.MRAID_BRIDGE_TYPE;
                    } else if ("ssp:".equals(prefix)) {
                        hybridSignalCommunication.bridgeType = BridgeUtils.SSP_BRIDGE_TYPE;
                    } else if ("mvb_hybrid:".equals(prefix)) {
                        hybridSignalCommunication.bridgeType = BridgeUtils.HYBRID_BRIDGE_TYPE;
                    } else {
                        hybridSignalCommunication.bridgeType = null;
                    }

                    // The prompt's message text is passed on whole as the command.
                    hybridSignalCommunication.handleCommand(message);
                    result.confirm("");
                    return true;
                }
            }
        }

        // Returning false lets the WebView show its normal prompt.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The monitor sees each progress value before the base class and the listener.
        WebViewMonitor.onProgressChanged(progress, view);

        super.onProgressChanged(view, progress);
        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(view, progress);
        }

    }
}
