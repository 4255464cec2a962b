package app.config3

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RainbowConfigManagerTest {

    @Test
    fun aLoadWithoutServerValuesServesTheConfigSavedLastTime() {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("rainbow_config", Context.MODE_PRIVATE)
            .edit().putString("config_key", """{"languageMap":"{\"en\":\"English\"}"}""").commit()
        RainbowConfigManager.pendingConfig.clear()
        RainbowConfigManager.configCache.clear()

        RainbowConfigManager.finishLoad()

        assertEquals("{\"en\":\"English\"}", RainbowConfigManager.getConfig("languageMap"))
        // A key that neither the server nor the saved config has reads as empty, not null.
        assertEquals("", RainbowConfigManager.getConfig("missing_key"))
    }
}
