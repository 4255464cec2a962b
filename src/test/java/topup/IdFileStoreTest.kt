/*
 * Checks the shared IdFileStore object. Saving an id makes containsId true, writes the id as a
 * line of the store's file and calls each registered listener once. A null or empty id counts as
 * already contained.
 */
package topup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdFileStoreTest {

    @Test
    fun aShownTopUpNoticeIsRememberedInItsFileAndListenersAreTold() {
        var told = 0
        val listener = { told++; Unit }
        // The store is shared by every test, so the listener is removed in finally to keep it from
        // counting saves made elsewhere.
        IdFileStore.listeners.add(listener)
        try {
            assertFalse(IdFileStore.containsId("notice-1"))
            IdFileStore.saveId("notice-1")

            assertTrue(IdFileStore.containsId("notice-1"))
            // idFile is a lazy value; its file holds the saved ids separated by newlines.
            assertTrue(IdFileStore.idFile.value.readText().split("\n").contains("notice-1"))
            assertEquals(1, told)
        } finally {
            IdFileStore.listeners.remove(listener)
        }
    }

    @Test
    fun aNoticeWithoutIdCountsAsAlreadyShown() {
        assertTrue(IdFileStore.containsId(null))
        assertTrue(IdFileStore.containsId(""))
    }
}
