package com.brilatia.aegon.aigc.pages.character.setting

import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import app.config3.RainbowConfigManager
import tracking.ClickTracker

/**
 * kind 0 opens the user agreement from the settings page. (The sign-in notice's calendar permission
 * request, which R8 had merged in as another kind, has no caller in the app and is dropped: the
 * notice screen asks for the calendar through PointsNoticeHelper itself.)
 */
class AgreementClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                ClickTracker.instance.beforeClick(view)
                val fragment = target as AIGCSettingFragment
                val context = fragment.requireContext()
                // The configured URL is used when it is non-empty. Null or empty falls back to the
                // built-in terms page.
                val request = DeepLinkHandler.LinkRequest(
                    RainbowConfigManager.getConfig("aigcAgreementUserUrl")
                        .takeIf { url ->
                            TextUtils.isEmpty(url).not()
                        }
                        ?: "https://store.example/terms.html",
                )
                request.allowBrowser = true
                DeepLinkHandler.jumpToPage(context, request, false)
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
