/*
 * Names two VIP milestone styles, ONLINE and UPGRADE, with no attached data.
 */
package com.community.main.me.vip

enum class VipMilestoneStyle {
    ONLINE,

    UPGRADE,
}
