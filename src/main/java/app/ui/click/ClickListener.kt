/*
 * Handles clicks for several screens with one listener: kind picks a branch, and target must be of
 * the type that branch casts to, or the click throws ClassCastException. Kind 0 copies the
 * BannerCard's code to the clipboard, shows a confirmation and marks the code copied in CodeStore.
 * Kind 1 hides the countdown view and opens the "me" page by deep link. Kind 2 dismisses an
 * AlertDialog, and every other kind dismisses a LaunchCoinAfterLoginDialog. Each branch runs
 * between ClickTracker trackStart and trackEnd for the clicked view.
 */
package app.ui.click

import android.app.AlertDialog
import android.view.View
import com.brilatia.aegon.cms.activity.ClaimCountDownTimer
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.ClipboardHelper
import com.zendedex.community.R
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import message.MessageUtils
import tracking.ClickTracker

class ClickListener : View.OnClickListener {
    private val target: Any
    /**
     * Chosen at construction and never changed, so one listener instance always runs the same
     * branch.
     */
    private val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun onClick(v: View) {
       when(kind){
           0 -> {
               val t = ClickTracker.ClickTrackerHolder.instance
               t.trackStart(v)
                // The card's redeemCode and its logo are dereferenced with !!, so this branch
                // needs a bound card whose redeem code has a logo.
                val viewCode = target as BannerCard
                BannerCard.logger.i { "code ----> ${viewCode.redeemCode!!.logo.code}" }
                ClipboardHelper.getInstance(viewCode.context)
                ClipboardHelper.copyText(viewCode.redeemCode!!.logo.code)
                MessageUtils.show(viewCode.context, R.string.copy_done, MessageUtils.MessageType.Succeed)
                // The mark uses the first logo's name plus the code, the same name-plus-code key
                // that CodeStore.isCodeCopied builds.
                BannerCard.CodeStore.markCodeCopied(viewCode.redeemCode!!.logo.logos[0].name, viewCode.redeemCode!!.logo.code)
               t.trackEnd(v)
           }
           1 -> {
               val clicker = target as ClaimCountDownTimer
               val t = ClickTracker.ClickTrackerHolder.instance
               t.trackStart(v)
               val timer = clicker
               // The countdown view is hidden before the deep link opens.
               timer.activity.countDownView.visibility = View.GONE
               DeepLinkHandler.jumpToPage(timer.activity, DeepLinkHandler.LinkRequest("agame://jumpBasePage?targetPage=me"), false)
               t.trackEnd(v)
           }
           2 -> {
               val t = ClickTracker.ClickTrackerHolder.instance
               t.trackStart(v)
                val dialog = (target as AlertDialog)
               dialog.dismiss()
               t.trackEnd(v)
           }
           else -> {
               val t = ClickTracker.ClickTrackerHolder.instance
               t.trackStart(v)
                val dialog = (target as LaunchCoinAfterLoginDialog)
               dialog.dismiss()
               t.trackEnd(v)
           }
       }
    }
}
