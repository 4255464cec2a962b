/*
 * Checks compareOverrideVersion, which returns a negative, zero or positive number as a comparator
 * does.
 */
package com.zaldetro.booster.sdk.dynamic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionComparatorTest {

    @Test
    fun comparesPartByPartAsNumbers() {
        // 10 beats 9 as a number, though not as text. 2.0 counts as 2.0.0, which is below 2.0.1.
        assertTrue(compareOverrideVersion("1.10.0", "1.9.3") > 0)
        assertTrue(compareOverrideVersion("2.0", "2.0.1") < 0)
    }

    @Test
    fun missingPartsAndSuffixesDoNotCount() {
        assertEquals(0, compareOverrideVersion("1.2", "1.2.0"))
        // The leading space and the -beta+7 suffix do not affect the result.
        assertEquals(0, compareOverrideVersion(" 3.1.4-beta+7", "3.1.4"))
    }

    @Test
    fun nonNumericPartsCountAsZero() {
        assertEquals(0, compareOverrideVersion("1.x", "1.0"))
        assertTrue(compareOverrideVersion("3rc1.2", "3.1") > 0)
    }
}
