package com.community.common.views

import android.app.Activity
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.community.common.views.dialog.RedeemCodeDialog
import tracking.ClickTracker

/**
 * Tap on a redeemable goods item of the points shop (a signed-in user): opens the redeem dialog
 * with the item's dialog info; an item without dialog info opens its link [url] instead. [type] is
 * the goods type.
 */
class RedeemClickListener(
    private val cardView: RedeemCardView,
    private val type: String,
    private val url: String,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beginClick(v)
        val info = cardView.dialogInfo
        val activity = cardView.context as? Activity
        if (info != null && activity != null) {
            RedeemCodeDialog(activity, info).show()
        } else if (url.isNotEmpty()) {
            DeepLinkHandler.jumpToPage(cardView.context, DeepLinkHandler.LinkRequest(url), false)
        }
        tracker.endClick(v)
    }
}
