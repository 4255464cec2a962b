/*
 * Checks that registerRemoteConfigs connects the stored InstallerUsePreApproval value to
 * InstalledChecker.preApprovalCheck. The same package's check turns from false to true once
 * registration has run.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import app.config3.RainbowConfigManager
import com.brilatia.components.xinstaller.InstalledChecker
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RainbowConfigsTest {

    @Test
    fun theInstallerPreApprovalConfigTurnsOnThePreApprovalCheck() {
        val app = RuntimeEnvironment.getApplication()
        // commit() rather than apply() makes the write finish before the config manager is
        // touched.
        app.getSharedPreferences("rainbow_config", Context.MODE_PRIVATE)
            .edit().putString("config_key", """{"InstallerUsePreApproval":"1"}""").commit()
        // Clears the process-wide pending and cached configs an earlier test may have left, so the
        // check is still false until registration.
        RainbowConfigManager.pendingConfig.clear()
        RainbowConfigManager.configCache.clear()
        RainbowConfigManager.finishLoad()
        assertFalse(InstalledChecker.preApprovalCheck("com.example.game"))

        RainbowConfigs.registerRemoteConfigs(app)

        assertTrue(InstalledChecker.preApprovalCheck("com.example.game"))
    }

    /** The config manager is process-wide: listeners left waiting here would be answered in later tests. */
    @After
    fun dropWaitingListeners() {
        RainbowConfigManager.listeners.clear()
    }
}
