/*
 * Integer codes for the popup's inner style, stored in popupSubType.
 */
package com.community.main.me.vip

/**
 * [VipPopupUi.popupSubType] 弹窗内部样式；里程碑场景由 [VipPopupUi.remindType] 决定。
 */
object VipPopupSubType {
    const val FIRST_VISIT = 1
    const val LEVEL_UP = 2
    const val GIFT_NOTIFY = 3
}
