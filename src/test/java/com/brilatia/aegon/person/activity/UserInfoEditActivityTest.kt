/*
 * Checks three rows of the profile edit screen. Birthday opens a dialog whose `DatePicker` stays
 * open after a date change. Email starts an activity whose `FrameConfig` first page carries the
 * email-update argument. Nickname starts another activity.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import android.widget.DatePicker
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.main.launcher.PageConfig
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserInfoEditActivityTest {
    @Test
    fun aDatePickedInTheBirthdayDialogKeepsTheDialogOpen() {
        val activity = Robolectric.buildActivity(UserInfoEditActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.user_info_edit_birthday_rl).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<DatePicker>(R.id.dialog_dashboard_date_datePicker)

        // `DatePicker` months are zero based, so 4 sets 17 May 2000.
        picker.updateDate(2000, 4, 17)

        assertEquals(2000, picker.year)
        assertTrue(dialog.isShowing)
    }

    /** The email row opens the page that edits the email; the nickname row opens a page too. */
    @Test
    fun theEmailRowOpensTheEmailEditAndTheNicknameRowOpensAnEdit() {
        val activity = Robolectric.buildActivity(UserInfoEditActivity::class.java).setup().get()
        // The application shadow records activities started from the screen.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<View>(R.id.user_info_edit_email_rl).performClick()
        val frame = app.nextStartedActivity.getParcelableExtra<FrameConfig>("frameConfig")!!
        val page = FrameConfig.getPages(frame)[0] as PageConfig
        // If the page has no arguments, `?.` yields null and the comparison fails.
        assertEquals(activity.getString(R.string.values_update_email), PageConfig.getArguments(page)?.get(activity.getString(R.string.key_update)))
        activity.findViewById<View>(R.id.user_info_edit_nickname_rl).performClick()
        // The email intent was already taken from the queue above, so this one must come from the
        // nickname row.
        assertNotNull(app.nextStartedActivity)
    }
}
