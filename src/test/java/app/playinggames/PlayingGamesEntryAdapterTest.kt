/*
 * Checks that PlayingGamesEntryAdapter turns AppDetailInfo entries into items in the given order
 * and fills a missing label or icon with an empty string. It also checks that the adapter tracks
 * one selected position and that select with an out-of-range index resets it to -1.
 */
package app.playinggames

import com.brilatia.proto.nano.AppDetailInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayingGamesEntryAdapterTest {

    /**
     * Either argument may be null, so a test can leave the label unset.
     */
    private fun app(pkg: String?, label: String?) = AppDetailInfoProtos.AppDetailInfo().apply {
        packageName = pkg
        this.label = label
    }

    @Test
    fun stripListsTheGamesAndKeepsOneMarkedItem() {
        // The click callback is empty because only the adapter's list and selection state are
        // checked.
        val adapter = PlayingGamesEntryAdapter { }
        adapter.setApps(listOf(app("com.a", "A"), app("com.b", null)))

        assertEquals(listOf("com.a", "com.b"), adapter.items.map { it.packageName })
        // A missing label or icon becomes an empty string.
        assertEquals("", adapter.items[1].label)
        assertEquals("", adapter.items[1].iconUrl)

        adapter.select(1)
        // Selecting index 1 of the two items is in range, so it is kept.
        assertEquals(1, adapter.selectedPosition)
        // A position outside the list clears the mark.
        adapter.select(5)
        assertEquals(-1, adapter.selectedPosition)
    }
}
