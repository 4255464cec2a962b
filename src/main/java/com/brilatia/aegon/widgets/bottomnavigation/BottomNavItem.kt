package com.brilatia.aegon.widgets.bottomnavigation

import androidx.annotation.DrawableRes

/**
 * One tab of [AHBottomNavigation]: its two icons, its id (reported as bottom_nav_button_id and
 * matched by the screens that pick a tab by name) and its title, plus the state the bar draws:
 * selected, red dot and VIP badge level (below 0: no badge).
 */
class BottomNavItem(
    @JvmField @DrawableRes val icon: Int,
    @JvmField @DrawableRes val checkedIcon: Int,
    @JvmField val id: String,
    @JvmField val title: String,
) {
    @JvmField
    var selected: Boolean = false

    @JvmField
    var hasRedPoint: Boolean = false

    @JvmField
    var vipLevel: Int = -1

    /** The red dot under the name that RedDotManager sets it by. */
    var redDotShown: Boolean
        get() = hasRedPoint
        set(value) {
            hasRedPoint = value
        }
}
