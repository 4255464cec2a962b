/*
 * Runs when a tracked event fires and routes an open-config URL. The URL is first percent-decoded
 * up to twice, and the decoded form is written back into openConfig. Two extras flags and whether
 * the URL is http(s) then pick one of three targets: the community screen's top-up tab, a web page
 * via openWithOpenConfig, or the generic deep-link handler.
 */
package com.brilatia.aegon.main.launcher

import android.content.Context
import android.net.Uri
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import java.net.URLDecoder

class OpenConfigJumpAction(
    private val openConfig: OpenConfigProtos.OpenConfig,
    private val context: Context,
    private val uri: Uri
) : DatongTracker.DatongEventCallback {
    override fun onEvent() {
        val LOG = LinkLauncher.logger
        var url = openConfig.url
        try {
            // Two passes undo double encoding; for example, "%2520" becomes "%20" and then a
            // space.
            val encodeUrl = if (url.contains("%")) {
                URLDecoder.decode(url, "UTF-8")
            } else url

            val decodeUrl = if (encodeUrl.contains("%")) {
                URLDecoder.decode(encodeUrl, "UTF-8")
            } else encodeUrl

            url = decodeUrl
            openConfig.url = decodeUrl
        } catch (e: Exception) {
            // If either pass throws, url and openConfig.url both keep the undecoded value, because
            // they are assigned only after both passes.
            LOG.error("Failed to decode URL: {}", openConfig.url, e)
        }
        // Any non-empty value for the key sets the flag, and a missing extras map or key leaves it
        // false.
        val closeToolbar =
            !(openConfig.extras?.get("close_toolbar")?.isNullOrEmpty() ?: true)
        val loadURLinAppWebView =
            !(openConfig.extras?.get("load_url_in_app_webview")?.isNullOrEmpty() ?: true)

        val isWebUrl = url.startsWith("http://") || url.startsWith("https://")
        // When both flags are set, load_url_in_app_webview wins.
        if (isWebUrl && (closeToolbar || loadURLinAppWebView)) {
            if (loadURLinAppWebView) {
                val communityUri = Uri.parse(
                    "agame://open-cms-common?url=${Uri.encode(
                        url
                    )}"
                )
                LOG.d("ClientNative type with load_url_in_app_webview=1, start CommunityMainActivity OFFICIAL_TOP_UP tab with url: {}", url)
                AppNavigator.openCommunityUri(
                    context,
                    communityUri,
                    "officialTopup"
                )
            } else {
                // This changes the shared openConfig itself before it is handed on.
                openConfig.type = "WebPage"
                LOG.info("ClientNative type detected, use openConfig to start CommonActivity with parameters")
                AppNavigator.openWithOpenConfig(
                    context,
                    openConfig,
                    LinkLauncher.collectSourcePushParams(uri)
                )
            }
        } else {
            LOG.d("ClientNative type detected, jump to url: {}", url)
            // Reached for every non-http(s) URL, and for web URLs with neither flag set.
            DeepLinkHandler.jumpToPage(
                context,
                DeepLinkHandler.LinkRequest(url),
                false
            )
        }
    }
}
