/*
 * Dispatches one click action per type, each wrapped in beforeViewClick and afterViewClick on the
 * shared click tracker. Type 0 closes the node selection dialog, 1 opens a comment's reply item, 2
 * builds and shows a tips dialog for an unbound card, 3 opens the VIP club, and any other type
 * hides an app-detail countdown and deep-links to the me page. The target is cast to the class its
 * type expects, so a mismatch throws ClassCastException.
 */
package app.booster2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import com.community.card.BrawlStartCard.BrawlStarsTipsDialogState
import com.community.card.BrawlStartCard.ClearStartDialogClickListener
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.CmtyVipEntryView
import com.community.main.me.vip.VipManager
import com.google.android.gms.measurement.internal.FirebaseLog
import androidx.credentials.playservices.controllers.CreatePassword.CreatePasswordResultRunnable
import app.clean.DensityUtils
import app.clean.ViewUtils
import tracking.ClickTracker
import dialog.ActivityDialog

internal class ClickHandler(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ClickTracker.Holder.instance.beforeViewClick(view)
                FirebaseLog.log("SelectNodeBottomDialogLog", "close dialog")
                (target as NodeSelectDialog).dismiss()
                ClickTracker.Holder.instance.afterViewClick(view)
            }
            // The reply item is optional; without one, only the tracking calls run.
            1 -> {
                val activity = target as CommentThirdActivity
                ClickTracker.Holder.instance.beforeViewClick(view)
                val item = activity.replyItem
                if (item != null) {
                    AppNavigator.openCmsItem(activity.context, item)
                }
                ClickTracker.Holder.instance.afterViewClick(view)
            }
            2 -> {
                val card = target as UnBindBrawlStarsCard
                ClickTracker.Holder.instance.beforeViewClick(view)
                // A null at any step of this chain leads to the else branch, which only logs.
                val tips = card.data?.noBindBrawlStarsBattle?.tips
                if (tips != null) {
                    val context = card.context
                    // Any tips dialog still held in the shared state is dismissed and cleared
                    // first, so opening a new one does not leave the old one showing.
                    BrawlStarsTipsDialogState.dialog?.let {
                        it.dismiss()
                        BrawlStarsTipsDialogState.dialog = null
                    }
                    // The view is inflated against the decor view only to get layout params
                    // (attachToRoot is false); setContentView attaches it later.
                    val dialog = ActivityDialog(context, R.style.DialogTranslucentNoTitle)
                    val v = LayoutInflater.from(context).inflate(
                        R.layout.view_bs_tips_dialog,
                        dialog.window?.decorView as? ViewGroup,
                        false
                    )
                    val root = v.findViewById<FrameLayout>(R.id.fl_bs_tips_root)
                    val container = v.findViewById<LinearLayout>(R.id.ll_bs_tips_container)
                    val title = v.findViewById<TextView>(R.id.ll_bs_tips_title)
                    val desc1 = v.findViewById<TextView>(R.id.ll_bs_tips_desc1)
                    val desc2 = v.findViewById<TextView>(R.id.ll_bs_tips_desc2)
                    val img1 = v.findViewById<ImageView>(R.id.ll_bs_tips_img1)
                    val img2 = v.findViewById<ImageView>(R.id.ll_bs_tips_img2)
                    val close = v.findViewById<ImageView>(R.id.ll_bs_tips_close)
                    // Width is the screen width minus side margins, but at least this minimum while the screen is wider than it
                    val margin = DensityUtils.dp2px(root.context, 250) + 
                                 (DensityUtils.dp2px(root.context, 10) * 2)
                    // Worked example at 1 dp = 1 px: margin is 250 + 2 × 10 = 270, and a 360 px
                    // screen exceeds it, so the floor applies.
                    var screenWidth = AttrUtils.getScreenWidth()
                    var shouldUseMargin = false
                    if (screenWidth > margin) {
                        shouldUseMargin = true
                    }
                    // The default width leaves 57 dp on each side. In the example, 360 − 114 = 246
                    // is below 270, so it is raised to 270. On a 250 px screen the floor is off
                    // and the width stays 250 − 114 = 136.
                    var newWidth = AttrUtils.getScreenWidth() - DensityUtils.dp2px(root.context, 57) * 2
                    if (newWidth < margin && shouldUseMargin) {
                        newWidth = margin
                    }
                    // Falls back to match-parent width and wrap-content height when the inflated
                    // root has no params; the width is then overwritten.
                    var params = root.layoutParams
                    if (params == null) {
                        params = FrameLayout.LayoutParams(-1, -2)
                    }
                    params.width = newWidth
                    root.layoutParams = params
                    BrawlStarsTipsDialogState.log.info("resetWidthHeight: [$newWidth]")
                    // The window gets the same width with wrap-content height, so the window and
                    // the root stay the same width.
                    dialog.window?.setLayout(newWidth, -2)
                    ViewUtils.loadText(title, tips.title)
                    ViewUtils.loadText(desc1, tips.desc1)
                    ViewUtils.loadText(desc2, tips.desc2)
                    ViewUtils.loadImage(img1, tips.img1)
                    ViewUtils.loadImage(img2, tips.img2)
                    val ctx = desc1.context
                    // Image width subtracts another 16 dp on each side and, unlike newWidth,
                    // ignores the 270 floor: 360 − 114 − 32 = 214 in the same example.
                    val maxImgWidth = AttrUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 57) * 2 - DensityUtils.dp2px(ctx, 16) * 2
                    ViewUtils.setImageHeight(maxImgWidth, 2.2526317f, img1, LinearLayout.LayoutParams(-1, -2))
                    ViewUtils.setImageHeight(maxImgWidth, 3.5666666f, img2, LinearLayout.LayoutParams(-1, -2))
                    close.setOnClickListener(ClearStartDialogClickListener())
                    // Posted to the root's queue, so the runnable runs after this handler returns,
                    // by which time the content view is set and show has been attempted.
                    root.post(CreatePasswordResultRunnable(1, container, tips))
                    val frameParams = FrameLayout.LayoutParams(-1, -2)
                    frameParams.gravity = Gravity.CENTER
                    dialog.setContentView(v, frameParams)
                    // Dims the content behind the dialog to 0.6 by setting dimAmount and
                    // reassigning the attributes so the window applies them.
                    dialog.window?.let { win ->
                        val attributes = dialog.window?.attributes
                        attributes?.dimAmount = 0.6f
                        win.attributes = attributes
                    }
                    dialog.setCancelable(true)
                    // Only a dialog whose show returned normally is stored as the current one; on
                    // an exception, the shared state stays cleared.
                    try {
                        dialog.show()
                        BrawlStarsTipsDialogState.dialog = dialog
                    } catch (e: Exception) {
                    }
                    // Reporting is bound whether or not show succeeded. The root is reported as
                    // pop and the close icon as close_button, each with params built from the
                    // context.
                    DatongTracker.bindPage(v, "bs_help_notice", "bs_help_notice", null)
                    val popUpView = v.findViewById<FrameLayout>(R.id.fl_bs_tips_root)
                    val closeView = v.findViewById<ImageView>(R.id.ll_bs_tips_close)
                    DatongTracker.bindElement(
                        popUpView,
                        "pop",
                        BrawlStarsTipsDialogState.TipsReportParams.buildReportParams(context),
                        false
                    )
                    DatongTracker.bindElement(
                        closeView,
                        "close_button",
                        BrawlStarsTipsDialogState.TipsReportParams.buildReportParams(context),
                        false
                    )
                } else {
                    card.logger.info("showTipsDialog: no tips")
                }
                ClickTracker.Holder.instance.afterViewClick(view)
            }
            3 -> {
                ClickTracker.Holder.instance.beforeViewClick(view)
                val ctx = (target as CmtyVipEntryView).context
                VipManager.jumpToClub(ctx, "me_vip_entry")
                ClickTracker.Holder.instance.afterViewClick(view)
            }
            else -> {
                ClickTracker.Holder.instance.beforeViewClick(view)
                val activity = target as AppDetailV2Activity
                // The countdown view is optional; when present, it is hidden before the deep link
                // to the me page is opened.
                activity.countDownTaskView?.let {
                    it.visibility = View.GONE
                }
                DeepLinkHandler.jumpToPage(activity, DeepLinkHandler.LinkRequest("agame://jumpBasePage?targetPage=me"), false)
                ClickTracker.Holder.instance.afterViewClick(view)
            }
        }
    }
}
