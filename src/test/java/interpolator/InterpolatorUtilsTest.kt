package interpolator

import android.view.animation.LinearInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterpolatorUtilsTest {

    private fun nowSecs() = System.currentTimeMillis() / 1000

    @Test
    fun progressOfARunningTaskFollowsTheInterpolatorAndNeverReaches100() {
        val now = nowSecs()
        // Half of a 2000 s task has passed: a linear curve gives 50 (a second's tick while the
        // test runs moves it by 0.05 only).
        assertEquals(50, InterpolatorUtils.computeProgress(now - 1000, now + 1000, LinearInterpolator()))
        // Past the end time the progress stays at 99.
        assertEquals(99, InterpolatorUtils.computeProgress(now - 300, now - 100, LinearInterpolator()))
    }

    @Test
    fun randomInterpolatorRisesFrom0To1ThroughItsStages() {
        val curve = InterpolatorUtils.createRandomInterpolator()
        var last = curve.getInterpolation(0f)
        assertEquals(0f, last, 0.001f)
        for (i in 1..100) {
            val value = curve.getInterpolation(i / 100f)
            assertTrue("not rising at ${i / 100f}: $value < $last", value >= last - 0.001f)
            last = value
        }
        assertEquals(1f, last, 0.001f)
    }
}
