/*
 * Checks PackagePushAdapter.checkShow against the record that PushRecordManager keeps. Once a push
 * of one type has been recorded with a two-hour interval, the same type is refused while another
 * type still passes. An interval of -1 lets a push show again right after it was recorded.
 */
package app.push

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.PushRecordManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushFrequencyTest {

    /**
     * Only the type and intervalHour vary; the id 7 and every other field are fixed, so the
     * outcomes differ by type and interval alone.
     */
    private fun push(type: String, intervalHour: Int) = PushData(
        id = 7L, type = type, title = "t", body = "b", largeIcon = null, banner = null,
        jumpUrl = "appmarket://home", ext = null, intervalHour = intervalHour
    )

    @Test
    fun aShownPushBlocksTheSameTypeWithinItsInterval() = runBlocking {
        val adapter = PackagePushAdapter()
        val data = push("PACKAGE", 2)
        assertTrue(adapter.checkShow(data))
        // what sendSystemNotification records once the notification is posted
        PushRecordManager.recordPush(data)
        // The same PACKAGE push, recorded moments ago, now falls inside its two-hour interval.
        assertFalse(adapter.checkShow(data))
        // another type has its own record
        assertTrue(adapter.checkShow(push("TOPIC", 2)))
    }

    @Test
    fun noIntervalMeansNoFrequencyCap() = runBlocking {
        // Uses its own type, SEARCH, and an interval of -1.
        val data = push("SEARCH", -1)
        PushRecordManager.recordPush(data)
        // Even straight after recordPush the check passes.
        assertTrue(PackagePushAdapter().checkShow(data))
    }
}
