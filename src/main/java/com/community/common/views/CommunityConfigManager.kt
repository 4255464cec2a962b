package com.community.common.views

import android.content.Intent
import android.net.Uri
import app.config3.RainbowConfigManager

/**
 * Links of the community views that the remote config gives.
 */
object CommunityConfigManager {
    /** The page where points are redeemed (the Me header's redeem icon); empty when not set. */
    fun getRedeemPoint(): String = RainbowConfigManager.getConfig("redeem_point_url") ?: ""
}

/** An intent that opens a link of the community pages (an app deep link or a web address). */
fun actionIntent(url: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
