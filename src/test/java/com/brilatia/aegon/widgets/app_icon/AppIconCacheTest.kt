/*
 * Checks that AppIconCache reads per-package icon styles from the JSON array stored under the
 * iconConfig key in ShellSettings. The listed package's background and zoom scale come back from
 * getIconInfo, and a package the array does not list gets null.
 */
package com.brilatia.aegon.widgets.app_icon

import app.shell.ShellSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppIconCacheTest {

    @Test
    fun iconStyleComesFromTheStoredIconConfig() {
        val context = RuntimeEnvironment.getApplication()
        ShellSettings.putData(
            context, "iconConfig",
            """[{"package_name":"com.example.game","background":"#FF000000","zoom_scale":80}]"""
        )
        // The JSON uses snake_case keys such as zoom_scale, while the returned config exposes
        // zoomScale. The !! turns a missing entry into an immediate failure before the asserts
        // run.
        val config = AppIconCache.getIconInfo("com.example.game")!!
        assertEquals("#FF000000", config.background)
        assertEquals(80, config.zoomScale)
        // A package the config does not list gets no special style.
        assertNull(AppIconCache.getIconInfo("com.example.other"))
    }
}
