/*
 * Checks the duplicate selection helpers on plain CleanFileItem lists, with no Android runtime.
 * The data is a map from type to hash to files. selectDuplicates marks all but the first file of
 * each group, getSelectedPaths collects the marked paths in map order, and DuplicateSelectState
 * derives SELECT, SELECTING or UN_SELECT from a group or a file list.
 */
package com.brilatia.clean.duplicate

import app.clean.CleanFileItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DuplicateSelectionTest {

    private fun item(path: String, size: Long) = CleanFileItem(name = path.substringAfterLast('/'), path = path, size = size)

    /**
     * Linked maps keep insertion order, so the expected order of selected paths is fixed.
     */
    private fun groups(): Map<String, Map<String, List<CleanFileItem>>> = linkedMapOf(
        "image" to linkedMapOf(
            "hash-a" to listOf(item("/sd/a1.jpg", 10), item("/sd/a2.jpg", 10), item("/sd/a3.jpg", 10)),
            "hash-b" to listOf(item("/sd/b1.jpg", 20), item("/sd/b2.jpg", 20)),
        ),
    )

    @Test
    fun selectingDuplicatesKeepsTheFirstCopyOfEachGroup() {
        val map = groups()
        val total = DuplicateListUtils.selectDuplicates(map, true)

        // The returned total counts every file in the groups, 3 + 2 = 5, not just the 3 that
        // become selected.
        assertEquals(5, total)
        assertEquals(listOf("/sd/a2.jpg", "/sd/a3.jpg", "/sd/b2.jpg"), DuplicateListUtils.getSelectedPaths(map))
        // Every group keeps one unselected file, so the type shows as partly selected.
        assertEquals(DuplicateSelectState.SELECTING, DuplicateSelectState.fromGroup(map.getValue("image")))
    }

    @Test
    fun unselectingClearsTheGroupState() {
        val map = groups()
        DuplicateListUtils.selectDuplicates(map, true)
        DuplicateListUtils.selectDuplicates(map, false)

        assertEquals(emptyList<String>(), DuplicateListUtils.getSelectedPaths(map))
        assertEquals(DuplicateSelectState.UN_SELECT, DuplicateSelectState.fromFiles(map.getValue("image").getValue("hash-b")))
    }

    @Test
    fun aGroupWithEveryFileSelectedIsSelected() {
        val files = listOf(item("/sd/c1.mp4", 5), item("/sd/c2.mp4", 5))
        files.forEach { it.selected = true }
        assertEquals(DuplicateSelectState.SELECT, DuplicateSelectState.fromFiles(files))
    }
}
