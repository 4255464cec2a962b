/*
 * Stores the boost-and-start choice as YES or NO under one preference key.
 */
package app.booster2

import androidx.core.content.edit
import app.settings.SettingsManager

object BoostPreferences {

    fun setBoostAndStart(isAutoBoost: Boolean) {
        val value = if (isAutoBoost) "YES" else "NO"

        // Without a settings manager the choice is dropped.
        val manager = SettingsManager.instance ?: return
        manager.initPreferences()
        manager.preferences?.edit(commit = false) {
            putString("key_boost_and_start", value)
        }
    }
}
