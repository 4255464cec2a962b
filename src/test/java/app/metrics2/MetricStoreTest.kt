package app.metrics2

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MetricStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // 4000 records of 5 KB (about 20 MB): trimming drops the oldest until the store is under
    // 15 MB and keeps the newer ones.
    @Test
    fun trimmingAStoreOver15MbKeepsTheNewestRecords() {
        val store = MetricStore(context)
        store.saveRecords(ArrayList((1..4000).map { i ->
            MetricRecord().apply { uuid = "u$i"; content = ByteArray(5000) { it.toByte() }; createTime = i.toLong() }
        }))

        store.trimToSize()

        val left = store.queryRecords(5000, Long.MAX_VALUE)
        assertTrue(left.size > 2000)
        assertTrue(left.size < 4000)
        assertEquals("u4000", left.last().uuid)
    }
}
