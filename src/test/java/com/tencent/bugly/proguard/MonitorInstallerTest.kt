/*
 * Checks that calling MonitorInstaller.install twice keeps the context and the reporter app id
 * from the first call.
 */
package com.tencent.bugly.proguard

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonitorInstallerTest {
    @Test
    fun aSecondInstallKeepsTheFirstContextAndReporter() {
        val app = RuntimeEnvironment.getApplication()
        // Both shared holders are emptied first, so the result cannot come from an earlier test.
        AppContextHolder.setContext(null)
        ReportManager2.getInstance().reporter = null
        MonitorInstaller.install(app, "first")
        MonitorInstaller.install(app, "second")

        assertEquals(app, AppContextHolder.getContext())
        assertEquals("first", ReportManager2.getInstance().reporter.appId)
    }
}
