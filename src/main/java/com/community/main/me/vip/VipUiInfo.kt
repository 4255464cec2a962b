/*
 * Data for showing a user's VIP state: level, name color, badges, the entry point and the benefit
 * list.
 */
package com.community.main.me.vip

data class VipUiInfo(
    val level: Int,
    val isVip: Boolean,
    val usernameColor: String?,
    val avatarFrameUrl: String?,
    val levelBadgeUrl: String?,
    val tabBadgeUrl: String?,
    val entryTitle: String,
    val entryIconUrl: String?,
    val jumpUrl: String?,
    val benefits: List<VipBenefitUi>
) {
    /**
     * One benefit row; couponBenefit and claimableCount default to false and 0 when not given.
     */
    data class VipBenefitUi(
        val id: Long,
        val name: String,
        val iconUrl: String?,
        val unlocked: Boolean,
        val couponBenefit: Boolean = false,
        val claimableCount: Int = 0,
        val jumpUrl: String? = null
    )

    companion object {
        /** 默认入口标题文案 */
        const val FALLBACK_ENTRY_TITLE = "Upgrade to enjoy more benefits."
    }
}
