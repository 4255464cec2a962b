package com.brilatia.aegon.person.activity

import android.view.View
import android.widget.DatePicker
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserInfoEditActivityTest {
    @Test
    fun aDatePickedInTheBirthdayDialogKeepsTheDialogOpen() {
        val activity = Robolectric.buildActivity(UserInfoEditActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.user_info_edit_birthday_rl).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<DatePicker>(R.id.dialog_dashboard_date_datePicker)

        picker.updateDate(2000, 4, 17)

        assertEquals(2000, picker.year)
        assertTrue(dialog.isShowing)
    }
}
