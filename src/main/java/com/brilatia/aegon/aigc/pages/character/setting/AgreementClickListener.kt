package com.brilatia.aegon.aigc.pages.character.setting

import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.google.android.gms.internal.ads.j3_2
import app.config3.RainbowConfigManager
import permission.PermissionRequest
import tracking.ClickTracker

/**
 * kind 0 opens the user agreement from the settings page. Any other kind requests calendar
 * permissions for NewUserSignInSuccessNoticeActivity.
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
            else -> {
                ClickTracker.instance.beforeClick(view)
                val activity = target as NewUserSignInSuccessNoticeActivity
                val callback = BrawlStartCard.PermissionResultCallback(activity, 1)
                val permissions = listOf(
                    "android.permission.READ_CALENDAR",
                    "android.permission.WRITE_CALENDAR",
                )
                val request = PermissionRequest(activity)
                // Both calendar permissions go in one request, with no rationale step.
                request.showRationale = false
                request.addPermissions(permissions)
                // The callback gets the same permission list and is set before request() runs.
                request.callback = j3_2(callback, permissions)
                request.request()
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
