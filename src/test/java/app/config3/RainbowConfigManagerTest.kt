/*
 * Exercises RainbowConfigManager, which keeps its config values in static maps and persists the
 * whole config as JSON in the "rainbow_config" preferences under "config_key". One test loads the
 * saved JSON back through finishLoad. The other answers the acommunity_get_rain_config command
 * through a LoopbackApi and checks that fetchConfigs' callback receives the server's value and
 * that the saved JSON is then updated.
 */
package app.config3

import android.content.Context
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetRainConfigRsp
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RainbowConfigManagerTest {

    @Test
    fun aLoadWithoutServerValuesServesTheConfigSavedLastTime() {
        // Seeds a saved config whose value is itself a JSON string, using commit so it is written
        // before the load reads it.
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("rainbow_config", Context.MODE_PRIVATE)
            .edit().putString("config_key", """{"languageMap":"{\"en\":\"English\"}"}""").commit()
        // Both maps are static and shared across tests, so they are cleared to make the saved
        // config the only source.
        RainbowConfigManager.pendingConfig.clear()
        RainbowConfigManager.configCache.clear()

        RainbowConfigManager.finishLoad()

        assertEquals("{\"en\":\"English\"}", RainbowConfigManager.getConfig("languageMap"))
        // A key that neither the server nor the saved config has reads as empty, not null.
        assertEquals("", RainbowConfigManager.getConfig("missing_key"))
    }

    @Test
    fun theServersConfigReachesAWaitingCallerAndIsSavedForNextTime() {
        val answer = GetRainConfigRsp().apply { data = hashMapOf("languageMap" to "{\"de\":\"Deutsch\"}") }
        // Every request for the config command returns the same answer, whatever its request
        // bytes.
        LoopbackApi(mapOf("acommunity_get_rain_config" to { _ -> answer })).use { api ->
            api.waitUntil { !RainbowConfigManager.syncing }
            var heard: String? = null
            // The callback receives a map from key to value, and it records the value for the
            // requested key.
            RainbowConfigManager.fetchConfigs(arrayOf("languageMap")) { heard = it["languageMap"] }

            api.waitUntil { heard != null }

            assertEquals("{\"de\":\"Deutsch\"}", heard)
            // The save runs on its own thread after the callers are told.
            val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rainbow_config", Context.MODE_PRIVATE)
            // The saved JSON is polled because it is written on another thread after the callback
            // has already run.
            api.waitUntil { prefs.getString("config_key", "")!!.contains("Deutsch") }
            assertTrue(prefs.getString("config_key", "")!!.contains("Deutsch"))
        }
    }
}
