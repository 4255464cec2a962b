package com.brilatia.aegon.app.activity

import com.brilatia.aegon.main.base.BaseFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonSingleActivityTest {

    // Opened without a page config, the screen starts with its toolbar and shows no page.
    @Test
    fun opensWithoutAPageConfig() {
        val controller = Robolectric.buildActivity(CommonSingleActivity::class.java).setup()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is BaseFragment })
        controller.destroy()
    }
}
