/*
 * Checks that RubbishQueue passes found entities on to its UI callbacks in the order found, with a
 * progress percent that never falls. It also checks that the scan ends at 100 with the same
 * holder. The test feeds the queue through the one-argument onRubbishFound and the one-argument
 * onScanFinished. It then reads what reaches the two-argument overrides once the main looper has
 * run.
 */
package garbage

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

@RunWith(RobolectricTestRunner::class)
class RubbishQueueTest {

    /**
     * Records each UI callback so the test can compare order, percents and the final holder.
     */
    private class RecordingQueue : RubbishQueue() {
        val found = ArrayList<RubbishEntity?>()
        val percents = ArrayList<Int>()
        /**
         * Stays -1 until onScanFinished is delivered.
         */
        var finishedAt = -1
        var finishedHolder: RubbishHolder? = null

        override fun onRubbishFound(tmsRubbish: RubbishEntity?, percent: Int) {
            found += tmsRubbish
            percents += percent
        }

        override fun onScanFinished(percent: Int, rubbishHolder: RubbishHolder?) {
            finishedAt = percent
            finishedHolder = rubbishHolder
        }
    }

    /**
     * The size makes each entity distinct: entity(300) has the path /sdcard/cache/300 and the size
     * 300.
     */
    private fun entity(size: Long) =
        RubbishEntity(RubbishEntity.TYPE_SYSTEM, listOf("/sdcard/cache/$size"), true, size, "app", "pkg", "cache $size")

    @Test
    fun everyEntityReachesTheUiInOrderAndTheDrainEndsAtOneHundred() {
        val queue = RecordingQueue()
        val entities = (1L..30L).map { entity(it * 100) }
        val holder = RubbishHolder()

        val mainLooper = shadowOf(Looper.getMainLooper())
        // The first entity is posted at once and shows before the scan goes on.
        queue.onRubbishFound(entities.first())
        mainLooper.idle()
        assertEquals(listOf(entities.first()), queue.found)

        entities.drop(1).forEach { queue.onRubbishFound(it) }
        queue.onScanFinished(holder)
        // Five seconds of looper time let the batched drain run to its end.
        mainLooper.idleFor(Duration.ofSeconds(5))

        // The rest are drained in batches as the progress climbs; nothing is dropped or repeated.
        assertEquals(entities, queue.found.filterNotNull())
        // A non-decreasing list equals its sorted copy.
        assertEquals(queue.percents.sorted(), queue.percents)
        assertEquals(100, queue.finishedAt)
        assertSame(holder, queue.finishedHolder)
    }
}
