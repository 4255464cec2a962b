/*
 * Runs one of five unrelated click actions, chosen by type, and casts target to the class that
 * action needs. Type 0 validates a Login2Activity, 1 dismisses a BoostSuccessDialog, 2 resets a
 * ComprehensiveSortController's tab icon, 3 opens the developer badge from a
 * CmsThirdCommentViewHolder, and any other value handles a tap on a BuyMiniGamePopup. Every branch
 * wraps its action in ClickTracker's beforeClick and afterClick on the same view. A target of the
 * wrong class throws ClassCastException.
 */
package com.brilatia.aegon.person.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.common.views.dialog.BoostSuccessDialog
import app.globals.ActivityStack
import app.minigame2.BuyMiniGamePopup
import app.searchresult.ComprehensiveSortController
import tracking.ClickTracker

class ActivityClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // In branches 1, 2 and the last one the cast comes after beforeClick, so a mismatched
        // target throws before afterClick is reached.
        when (type) {
            0 -> {
                with(target as Login2Activity) {

                    val tracker = ClickTracker.Holder.INSTANCE
                    tracker.beforeClick(view)
                    validateInput()
                    tracker.afterClick(view)
                }
            }
            1 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as BoostSuccessDialog).dismiss()
                tracker.afterClick(view)
            }
            2 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as ComprehensiveSortController).resetTabIcon()
                tracker.afterClick(view)
            }
            3 -> {
                with(target as CmsThirdCommentViewHolder) {

                    val tracker = ClickTracker.Holder.INSTANCE
                    tracker.beforeClick(view)
                    // context is taken from the view holder, the receiver of with.
                    AppNavigator.openDeveloperBadge(context)
                    tracker.afterClick(view)
                }
            }
            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.beforeClick(view)
                (target as BuyMiniGamePopup).apply {
                    // clicked is set before any navigation, so it stays true even when no page is
                    // opened below.
                    clicked = true
                    // Navigation needs a top activity, a non-null gamePopupConfig and a content
                    // view whose context is an Activity; if any of these is missing, the popup is
                    // only dismissed.
                    if (ActivityStack.getInstance().getTopActivity() != null) {
                        val config = gamePopupConfig
                        if (config != null) {
                            val popupContext = getContentView().context
                            if (popupContext is Activity) {
                                val jumpUrl = config.jumpUrl
                                when {
                                    // A non-empty jumpUrl that starts with http opens as a WebPage
                                    // OpenConfig. Its title is the app label, or an empty title
                                    // when appDetail or its label is null. Any other jumpUrl,
                                    // including an empty one, goes to DeepLinkHandler.
                                    !TextUtils.isEmpty(jumpUrl) && (jumpUrl.startsWith(
                                        "http"
                                    ) || jumpUrl.startsWith("https")) -> {
                                        val openConfig = OpenConfigProtos.OpenConfig().apply {
                                            url = config.jumpUrl
                                            title = config.appDetail?.label ?: ""
                                            type = "WebPage"
                                        }
                                        AppNavigator.openOpenConfig(popupContext, openConfig)
                                    }
                                    else -> DeepLinkHandler.jumpToPage(
                                        popupContext,
                                        DeepLinkHandler.LinkRequest(config.jumpUrl),
                                        false
                                    )
                                }
                            }
                        }
                    }
                    // dismiss runs on every path, whether or not a page was opened.
                    dismiss()
                }
                tracker.afterClick(view)
            }
        }
    }
}
