/*
 * Starts an update check: it logs the source tab, then asks RainbowConfigManager to fetch
 * "updateConfig" with a callback told whether the check came from outside the main tab.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import app.config3.RainbowConfigManager
import log.Logger2
import app.update.listener.UpdateConfigCallback
import com.community.common.update.UpdateManager

object AegonUpdateClient {
    @JvmField
    val logger = Logger2("AegonUpdate")

    object UpdateClientLauncher {
        @JvmStatic
        fun updateClient(context: Context?, source: EntryTab) {
            if (context == null) return
            // True for any source except EntryTab.MainTab; a null context has already returned
            // before any logging or fetch.
            val isRefreshMain = source != EntryTab.MainTab
            AegonUpdateClient.logger.info("----------start----updateClient--------$source---")
            UpdateManager.logger.info("CheckUpdate")
            RainbowConfigManager.fetchConfig(
                "updateConfig",
                true,
                UpdateConfigCallback(isRefreshMain, false)
            )
        }
    }
}
