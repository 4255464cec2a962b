/*
 * Remind-type codes 3 to 5 for VIP popups; isVipRemind accepts only these three.
 */
package com.community.main.me.vip

/** 会员提醒类型 */
object VipRemindType {
    const val VIP_FIRST_VISIT = 3
    const val VIP_LEVEL_UP = 4
    const val VIP_GIFT_NOTIFY = 5

    fun isVipRemind(type: Int): Boolean = when (type) {
        VIP_FIRST_VISIT, VIP_LEVEL_UP, VIP_GIFT_NOTIFY -> true
        else -> false
    }
}
