package com.brilatia.aegon.pages

import android.webkit.WebView
import com.brilatia.aegon.utils.CookieSyncUtils
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.IAgentWebSettings

/**
 * The web agent page's settings: the agent's defaults, and the app's user agent (the community
 * token after the system one) unless the page asks for the system user agent (use_system_ua=1).
 */
class CustomWebSettings : AbsAgentWebSettings() {
    var useSystemUserAgent = false

    override fun toSetting(webView: WebView): IAgentWebSettings {
        super.toSetting(webView)
        if (!useSystemUserAgent) {
            webSettings.userAgentString = CookieSyncUtils.appendCommunityUserAgent(webSettings.userAgentString)
        }
        return this
    }
}
