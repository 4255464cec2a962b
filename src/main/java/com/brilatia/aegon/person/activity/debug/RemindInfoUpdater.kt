/*
 * Renders one RemindInfo as a multi-line debug report in the result view and ends it with the
 * popup the data implies. It runs as a Runnable posted to the UI thread because it writes the
 * TextView. Popup fields, level config and the gift and benefit lists appear only when vipPopup is
 * present.
 */
package com.brilatia.aegon.person.activity.debug

import android.widget.TextView
import com.brilatia.aegon.coupon.viewmode.RemindInfo
import com.community.main.me.vip.VipManager

class RemindInfoUpdater(private val resultView: TextView, private val activity: VipGiftDebugActivity, private val visitPage: Int, private val remindInfo: RemindInfo) : Runnable{
    override fun run() {
        val popup = remindInfo.vipPopup
        // Each gift is listed by its name. A null popup or null gifts gives an empty string.
        val giftNames = popup?.gifts?.joinToString("\n  • ") { gift -> gift.name }.orEmpty()
        // Benefits are joined the same way. The first name's bullet is added when the text is
        // appended, so "a" and "b" become "  • a\n  • b".
        val benefitNames = popup?.benefits?.joinToString("\n  • ") { it.name }.orEmpty()
        // A gift dialog needs type 5 and at least one gift; a null popup or gift list compares
        // unequal to true.
        val showGiftDialog =
            remindInfo.remindType == 5 &&
                    popup?.gifts?.isNotEmpty() == true
        // Types 3 and 4 qualify for a join dialog, but the decision below also requires a non-null
        // popup.
        val showJoinDialog =
            remindInfo.remindType == 3 ||
                    remindInfo.remindType == 4
        val sb = StringBuilder()
        sb.append("visit_page=$visitPage")
        sb.append('\n')
        sb.append(
            "remindType=${remindInfo.remindType} (${
                when (remindInfo.remindType) {
                    3 -> "会员上线"
                    4 -> "等级升级"
                    5 -> "专属礼包通知"
                    else -> "其他/优惠券"
                }
            })"
        )
        sb.append('\n')
        sb.append("coupons=${remindInfo.coupons.size}")
        sb.append('\n')
        sb.append("vipPopup=${if (popup == null) "null" else "有"}")
        sb.append('\n')
        // This value comes from VipManager's current UI info, not from this RemindInfo.
        sb.append("VipManager.jumpUrl=${VipManager.uiInfoValue?.jumpUrl ?: "null"}")
        sb.append('\n')
        if (popup != null) {
            sb.append(
                "  subType=${popup.popupSubType} vipLevel=${popup.vipLevel} " +
                        "effective=${popup.effectiveLevel}"
            )
            sb.append('\n')
            sb.append("  vipEntryUrl=${popup.vipEntryUrl ?: "null"}")
            sb.append('\n')
            popup.levelConfig?.let { config ->
                sb.append("  level_config.level=${config.level}")
                sb.append('\n')
                sb.append("  level_config.avatar_frame=${config.avatarFrame ?: "null"}")
                sb.append('\n')
                sb.append("  level_config.vip_tab_badge=${config.vipTabBadge ?: "null"}")
                sb.append('\n')
            }
            sb.append("  gifts=${popup.gifts.size}")
            sb.append('\n')
            if (!giftNames.isBlank()) {
                sb.append("  • ${giftNames}")
                sb.append('\n')
            }
            sb.append("  benefits=${popup.benefits.size}")
            sb.append('\n')
            if (!benefitNames.isBlank()) {
                sb.append("  • ${benefitNames}")
                sb.append('\n')
            }
        }

        sb.append('\n')
        // Branches are tested in order. For example, type 4 with a null popup and two coupons
        // skips the first three branches and ends on the coupon line.
        val decision = when {
            showGiftDialog -> "→ 应弹出 VIP 礼包弹窗"
            showJoinDialog && popup != null -> "→ 应弹出 VIP ${
                if (remindInfo.remindType == 3) "上线(蓝)" else "升级(金)"
            }弹窗"

            remindInfo.remindType == 5 ->
                "→ type=5 但 gifts 为空，不会弹 VIP 弹窗"

            remindInfo.coupons.isNotEmpty() -> "→ 无 VIP 弹窗，可能弹优惠券"
            else -> "→ 无弹窗数据"
        }
        sb.append(decision)
        resultView.text = sb.toString()
    }
}
