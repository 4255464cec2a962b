package com.brilatia.aegon.minigames.dialog

/**
 * Limits of the quit mini-game dialogs, from remote settings: how often the center and the detail
 * dialog may show, and the switch that lets the center dialog fetch without a show limit.
 */
data class MiniGameDialogCountConfig(
    val maxCenterShowCount: Int,
    val maxDetailShowCount: Int,
    val centerFetchSwitch: Int,
)
