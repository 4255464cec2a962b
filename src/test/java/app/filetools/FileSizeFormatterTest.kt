/*
 * Checks FileSizeFormatter's text for byte counts: whole bytes below 1024, otherwise two decimals
 * in the largest fitting unit, and zero for negative sizes.
 */
package app.filetools

import org.junit.Assert.assertEquals
import org.junit.Test

class FileSizeFormatterTest {

    @Test
    fun sizesAreShownInTheLargestUnitWithTwoDecimals() {
        assertEquals("0B", FileSizeFormatter.formatSize(0L))
        assertEquals("512B", FileSizeFormatter.formatSize(512L))
        // 1536 / 1024 = 1.5 KB, printed with two decimals as "1.50KB".
        assertEquals("1.50KB", FileSizeFormatter.formatSize(1536L))
        assertEquals("5.00MB", FileSizeFormatter.format(5L * 1024 * 1024))
    }

    @Test
    fun negativeSizesShowAsZero() {
        assertEquals("0B", FileSizeFormatter.formatSize(-1L))
    }
}
