package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.card5.BaseAppCard
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

/**
 * type selects the action and fixes the types: 0 needs a BaseAppCard owner and an
 * AppDetailInfo payload; any other value needs a WalletCardView owner and a Context payload. Wrong
 * types throw ClassCastException.
 */
class CardClickListener(private val type: Int, private val owner: ViewGroup, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {

            // App item click
            0 -> {
                val tracker = ClickTracker.instance
                // beforeClick and afterClick bracket the action on the same view.
                tracker.beforeClick(view)
                (owner as BaseAppCard).onAppItemClick(view, payload as AppDetailInfoProtos.AppDetailInfo, 0)
                tracker.afterClick(view)
            }
            // Wallet card jump
            else -> {
                val tracker = ClickTracker.instance
                tracker.beforeClick(view)
                val url = (owner as WalletCardView).safeJumpUrl
                // With no URL nothing opens, but the click is still tracked.
                if (url != null) {
                    val onActivityResult = DeepLinkHandler.LinkRequest(url)
                    DeepLinkHandler.jumpToPage(payload as Context, onActivityResult, false)
                }
                tracker.afterClick(view)
            }
        }
    }

}
