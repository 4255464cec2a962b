/*
 * Holds what a VIP popup shows, and works out its milestone style, the level to display and the
 * avatar frame from the raw fields.
 */
package com.community.main.me.vip

/**
 * VIP 弹窗显示模型。
 *
 * - 有 [milestoneStyle] 时：视为会员里程碑弹窗（上线 / 升级）
 * - 否则：见 [popupSubType] 区分首访、升级、赠品等内部样式
 */
data class VipPopupUi(
    val remindType: Int,
    val popupSubType: Int,
    val vipLevel: Int,
    val gifts: List<VipExclusiveGiftNoticeDialog.VipExclusiveGiftItem> = emptyList(),
    val benefits: List<VipPopupBenefitUi> = emptyList(),
    val vipEntryUrl: String? = null,
    val levelConfig: VipLevelConfigUi? = null,
) {
    val milestoneStyle: VipMilestoneStyle?
        get() = when (remindType) {
            VipRemindType.VIP_FIRST_VISIT -> VipMilestoneStyle.ONLINE
            VipRemindType.VIP_LEVEL_UP -> VipMilestoneStyle.UPGRADE
            else -> null
        }

    /** 有效档位：vipLevel 不大于 0 时取等级配置中的档位 */
    val effectiveLevel: Int
        get() = when {
            vipLevel > 0 -> vipLevel
            // When vipLevel is not positive, the config level is used if it is zero or more; e.g.
            // vipLevel 0 with config level 3 gives 3, and with config level -1 gives 0.
            levelConfig != null && levelConfig.level >= 0 -> levelConfig.level
            else -> vipLevel
        }

    /** 等级配置中的头像框地址 */
    val avatarFrameUrl: String?
        get() = levelConfig?.avatarFrame
}
