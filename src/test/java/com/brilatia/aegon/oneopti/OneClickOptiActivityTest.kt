package com.brilatia.aegon.oneopti

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import com.brilatia.aegon.oneopti.optimize.OneClickOptimize
import com.brilatia.aegon.oneopti.pages.OptiProcessPage
import com.brilatia.aegon.oneopti.pages.OptiResultPage
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import garbage.GarbageCleaner
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class OneClickOptiActivityTest {

    @After
    fun mePageGoes() {
        // The Me page marks the cleaner undone when it goes, so the next screen sets it up again.
        GarbageCleaner.initialized = false
    }

    @Test
    fun theOptimizerScansTheStorageAndEndsOnItsResultPageWithTheScore() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.GET_PACKAGE_SIZE", "android.permission.MANAGE_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        // A left-over of an app that is gone: junk that the scan suggests cleaning.
        val leftover = File(Environment.getExternalStorageDirectory(), "Android/data/com.gone.game/files/level.dat")
        leftover.parentFile!!.mkdirs()
        leftover.writeBytes(ByteArray(5000))

        // The Me page sets the cleaner up when it is created (and marks it undone when it goes).
        GarbageCleaner.initialized = false
        GarbageCleaner.initCleaner()
        // The intent of the Me page's junk entry (ClickDispatcher) when one-click optimize is on.
        val intent = Intent(app, OneClickOptiActivity::class.java)
            .putExtra("garbage_cleaning_source_type", "1")
            .putExtra("source_type", "1")
            .putExtra("init_score_value", 42)
        val activity = Robolectric.buildActivity(OneClickOptiActivity::class.java, intent).setup().get()
        val optimize = OneClickOptimize.lazyInstance.value
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        do {
            assertTrue("timed out waiting for the scan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        } while (optimize.scanning)
        looper.idle()

        val flipper = activity.flipper!!
        val processPage = (0 until flipper.childCount).map { flipper.getChildAt(it) }.filterIsInstance<OptiProcessPage>().single()
        assertEquals("42", processPage.findViewById<TextView>(R.id.opti_process_score).text.toString())
        // The finished scan ends the optimizing page: the result page shows.
        val resultPage = flipper.currentView as OptiResultPage
        // All of the junk is suggested: 100 - 100% * 0.3 - 5.
        assertEquals(65, resultPage.score)
        assertEquals("65", resultPage.findViewById<TextView>(R.id.opti_result_score).text.toString())
        assertFalse(optimize.scanning)
    }
}
