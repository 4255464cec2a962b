/*
 * Holds display settings for one VIP level. Every field has a default, so the no-argument instance
 * is valid.
 */
package com.community.main.me.vip

data class VipLevelConfigUi(
    val level: Int = 0,
    val growthMin: String? = null,
    val growthMax: String? = null,
    val avatarFrame: String? = null,
    val usernameColor: String? = null,
    val vipBadge: String? = null,
    val vipTabBadge: String? = null,
)
