/*
 * Display model for one VIP popup benefit: id, name, and an optional icon given as a URL or a
 * drawable.
 */
package com.community.main.me.vip

import androidx.annotation.DrawableRes

data class VipPopupBenefitUi(
    val benefitId: Long = 0L,
    val name: String,
    /** 图标地址 */
    val iconUrl: String? = null,
    @param:DrawableRes val iconRes: Int? = null,
)
