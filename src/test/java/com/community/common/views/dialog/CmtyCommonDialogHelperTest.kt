/*
 * Checks that recordShown keeps, in ShellSettings, the set of dialog ids as strings and a count
 * for each id stored under the id itself.
 */
package com.community.common.views.dialog

import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CmtyCommonDialogHelperTest {

    /** The main screen sends these counts with its pressure-screen request (id list + count per id). */
    @Test
    fun eachShowingIsCountedUnderTheDialogsId() {
        CmtyCommonDialogHelper.recordShown(7L)
        CmtyCommonDialogHelper.recordShown(7L)
        CmtyCommonDialogHelper.recordShown(9L)

        // Calls for ids 7, 7 and 9 give the id set {"7", "9"} and counts of 2 and 1.
        val app = CommunityApplicationLike.getApplication()
        assertEquals(setOf("7", "9"), ShellSettings.getDataStringSet(app, "common_dialog_id_list"))
        assertEquals(2L, ShellSettings.getDataLong(app, "7", 0L))
        assertEquals(1L, ShellSettings.getDataLong(app, "9", 0L))
    }
}
