package com.community.common.views

/**
 * What the points-redeem dialog shows of one redeem item (built by PointRedeemCard from the card
 * data): the item id and type sent with the redeem request, its name and picture, the points it
 * costs, the user's points, and the how-to-redeem title with its rule lines.
 */
data class PointRedeemDialogInfo(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val name: String,
    @JvmField val thumbnail: String,
    @JvmField val point: Int,
    @JvmField val userPoint: Int,
    @JvmField val ruleTitle: String,
    @JvmField val rules: List<String>
)
