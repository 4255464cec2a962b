package com.brilatia.aegon.pages

import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeWebPageFragmentTest {
    /** A native web page's config makes a native web page that holds its url. */
    @Test
    fun aNativeWebPageConfigMakesANativeWebPageWithItsUrl() {
        val fragment = AppNavigator.createFragment(OpenConfigProtos.OpenConfig().apply {
            type = "NativeWebPage"
            url = "https://pages.example/native"
        })
        assertEquals("https://pages.example/native", (fragment as NativeWebPageFragment).url)
    }
}
