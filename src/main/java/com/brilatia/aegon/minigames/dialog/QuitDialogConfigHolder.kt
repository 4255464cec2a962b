/*
 * Lazily resolves and caches the three counts used by the quit dialogs, read as strings from
 * ShellSettings under fixed keys and parsed to integers. The result is stored in cachedConfig and
 * returned on every later call, so a changed setting is not seen unless cachedConfig is
 * reassigned. If reading fails, the default of (2, 2, 2) is cached instead.
 */
package com.brilatia.aegon.minigames.dialog

import com.community.application.CommunityApplicationLike
import app.shell.ShellSettings

object QuitDialogConfigHolder {
    private val defaultConfig by lazy { MiniGameDialogCountConfig(2, 2,2) }

    @JvmField
    var cachedConfig: MiniGameDialogCountConfig? = null

    fun getInstance(): MiniGameDialogCountConfig {
        cachedConfig?.let {
            return it
        }

        try {
            val centerCountRemoteConfigKey = "quitMiniGameCenterDialogCount"
            val detailCountRemoteConfigKey = "quitMiniGameDetailDialogCount"
            val switchMainTabMiniGamePopupKey = "switchMainTabMiniGamePopup"
            // A missing key (the !! throws) or a value that is not a decimal integer (toInt
            // throws) ends in the catch before the assignment, so cachedConfig stays null and no
            // partial values are kept.
            cachedConfig =
                MiniGameDialogCountConfig(
                    ShellSettings.getDataString(
                        CommunityApplicationLike.getContext(),
                        centerCountRemoteConfigKey
                    )!!.toInt(),
                    ShellSettings.getDataString(
                        CommunityApplicationLike.getContext(),
                        detailCountRemoteConfigKey
                    )!!.toInt(),
                    ShellSettings.getDataString(
                        CommunityApplicationLike.getContext(),
                        switchMainTabMiniGamePopupKey
                    )!!.toInt()
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cachedConfig == null) {
            cachedConfig = defaultConfig
        }

        return cachedConfig!!
    }
}
