/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the settings put on the web
 * view when the AgentWeb gets ready. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
