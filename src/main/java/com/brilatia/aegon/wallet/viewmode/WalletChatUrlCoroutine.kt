/*
 * Builds the chat wallet tab URL. The remote config value chat_wallet_tab_url is used when it is
 * non-empty; otherwise the client config's customer service URL is used. When the URL parses, an
 * lcid query parameter chosen from the app locale's language is added. Finally, a web view theme
 * that hides the toolbar and disables pull refresh is appended.
 */
package com.brilatia.aegon.wallet.viewmode

import android.text.TextUtils
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.utils.AppLogger
import app.config3.RainbowConfigManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.settings.SettingsManager
import app.webview.WebViewThemeConfig

class WalletChatUrlCoroutine {
    fun walletChatUrl(): String {
        val rainbowConfig: String? = RainbowConfigManager.getConfig(
            "chat_wallet_tab_url"
        )
        val chatWalletTabUrl = if (!TextUtils.isEmpty(rainbowConfig)) {
            AppLogger.ensureInitialized()
            rainbowConfig
        } else {
            AppLogger.ensureInitialized()
            ClientConfigManager.customerServiceUrl
        }
        // Throws if the fallback URL is null. A URL that does not parse skips the lcid step and is
        // passed on unchanged.
        val parse = chatWalletTabUrl!!.toHttpUrlOrNull()

        val result = parse?.run {
            // Windows locale id for the chat page language
            val lcid = when {
                // Matched with contains and checked in this order, so a language containing both
                // "ru" and "zh" gets the first value.
                SettingsManager.getAppLocale().language.contains("ru") -> {
                    "1049"
                }

                SettingsManager.getAppLocale().language.contains("zh") -> {
                    "1028"
                }

                else -> {
                    "1033"
                }
            }

            this.newBuilder().addQueryParameter("lcid", lcid)
                .toString()
        } ?: chatWalletTabUrl

        val webViewThemeConfig = WebViewThemeConfig().apply {
            hideToolbar = true
            disablePullRefresh = true
        }

        return webViewThemeConfig.appendConfigToUrl(result)

    }
}
