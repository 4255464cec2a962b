/*
 * Checks the battery saver flow. The activity is started through CleanFunctionLimiter and first
 * shows its optimizing page. Once the fake clock passes the optimization and the delay after it,
 * the flipper moves to a finish page: a GarbageCleanResultView with the completion text. The time
 * the optimization finished is also stored in preferences.
 */
package com.brilatia.clean.activity

import android.os.Looper
import app.clean.PrefsUtils
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import com.brilatia.clean.CleanFunctionLimiter
import com.zendedex.community.R
import java.time.Duration
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryOptActivityTest {

    @Test
    fun theSaverRunsItsOptimizationAndThenShowsTheFinishPage() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.BatterySaver, null)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(BatteryOptActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Running pending main-thread work without moving the clock keeps the flipper on page 0.
        looper.idle()
        assertEquals(0, activity.viewFlipper.displayedChild)

        // The optimization takes 3 s, the finish page follows 2 s later.
        looper.idleFor(Duration.ofSeconds(6))

        // The 6 s advance covers the 3 s optimization plus the 2 s delay, with 1 s to spare.
        assertEquals(1, activity.viewFlipper.displayedChild)
        val finishPage = activity.container.getChildAt(0) as GarbageCleanResultView
        assertEquals(app.getString(R.string.battery_saving_completed), finishPage.cleanedSize.text.toString())
        // key_finish_opt_time holds seconds, as the comparison with currentTimeMillis / 1000
        // shows. The stored time must fall within the last minute.
        val saved = PrefsUtils.getPreferences(app, app.packageName).getLong("key_finish_opt_time", 0L)
        assertTrue(System.currentTimeMillis() / 1000 - saved < 60)
    }
}
