/*
 * Checks TrashDatabase on Robolectric's SQLite. The allTrashes table keeps one row per original
 * path. acquireDatabase hands every caller the same connection, which stays open until release has
 * been called once per acquire.
 */
package trash

import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrashDatabaseTest {

    /**
     * One allTrashes row; only the two paths vary between calls, and deleteTime is stored as text.
     */
    private fun row(origin: String, now: String) = ContentValues().apply {
        put("originFilePath", origin)
        put("fileType", 1)
        put("nowFilePath", now)
        put("deleteTime", "1700000000000")
        put("extras", "")
    }

    @Test
    fun recordsOneRowPerOriginalPath() {
        val db = TrashDatabase(RuntimeEnvironment.getApplication())
        val sql = db.acquireDatabase()

        // insert returns the new row id, or -1 when the row is refused.
        assertTrue(sql.insert("allTrashes", null, row("/sd/a.jpg", "/sd/AppVault/x.jpg")) != -1L)
        // The original path is the key: moving the same file again is refused, not duplicated.
        assertEquals(-1L, sql.insert("allTrashes", null, row("/sd/a.jpg", "/sd/AppVault/y.jpg")))
        // The lookup by original path must still find the first row's moved path, x.jpg, so the
        // refused insert changed nothing.
        sql.rawQuery("select nowFilePath from allTrashes where originFilePath = ?", arrayOf("/sd/a.jpg")).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("/sd/AppVault/x.jpg", it.getString(0))
        }
        // Balances the single acquire above.
        db.release()
    }

    @Test
    fun theConnectionClosesWhenTheLastUserReleasesIt() {
        val db = TrashDatabase(RuntimeEnvironment.getApplication())
        val first = db.acquireDatabase()
        val second = db.acquireDatabase()
        assertTrue(first === second)

        // After two acquires, one release leaves the connection open and the second closes it, so
        // the count of users decides.
        db.release()
        assertTrue(first.isOpen)
        db.release()
        assertFalse(first.isOpen)
    }
}
