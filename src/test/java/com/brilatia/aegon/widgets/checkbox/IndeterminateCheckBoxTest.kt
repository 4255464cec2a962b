/*
 * Checks how IndeterminateCheckBox's partly checked flag interacts with its checked state: a click
 * on a partly checked box checks it and drops the flag, and setting isChecked afterwards also
 * clears the flag.
 */
package com.brilatia.aegon.widgets.checkbox

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IndeterminateCheckBoxTest {

    @Test
    fun checkingLeavesThePartlyCheckedStateAndATapOnItChecks() {
        val box = IndeterminateCheckBox(RuntimeEnvironment.getApplication())
        // A group whose children are partly selected, as the cleaner's group holders set it.
        box.isChecked = false
        box.isIndeterminate = true
        assertTrue(box.isIndeterminate)

        box.performClick()
        assertTrue(box.isChecked)
        assertFalse(box.isIndeterminate)

        // The flag is set first and the checked state second, so the assert below shows that
        // setting the checked state, even to false, clears the flag.
        box.isIndeterminate = true
        box.isChecked = false
        assertFalse(box.isIndeterminate)
    }
}
