/*
 * Tests HtmlAlertDialogBuilder's modal cellular-download question. answer builds the dialog,
 * presses one button, and reads dialogType after the modal loop ends: positive gives 0 and
 * negative gives 1.
 */
package com.brilatia.aegon.widgets

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HtmlAlertDialogBuilderTest {

    /**
     * Shows the cellular-download question as RegisterAppUtils does, presses one button and runs
     * the main loop: the answer is in dialogType once the dialog ends the modal loop with its marker
     * exception.
     */
    private fun answer(button: Int): Int {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is an AppCompat one, so the activity needs an AppCompat-based theme before
        // the dialog is built.
        activity.setTheme(R.style.AppTheme)
        val builder = HtmlAlertDialogBuilder(activity, true)
        builder.setHtmlTitleRes(R.string.download_over_cellular)
        builder.setHtmlPositiveButtonRes(R.string.continue_, null)
        builder.setHtmlNegativeButtonRes(android.R.string.cancel, null)
        val dialog = builder.i()
        builder.isCreated = true
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        // Idling the looper runs the click's work, which ends the modal loop by throwing; the
        // message check tells that exit apart from a real failure.
        val e = assertThrows(RuntimeException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("__MODAL_DIALOG_EXIT__", e.message)
        return builder.dialogType
    }

    @Test
    fun positiveAnswerIsConsent() {
        // Positive maps to dialogType 0.
        assertEquals(0, answer(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun negativeAnswerIsNoConsent() {
        // Negative maps to dialogType 1.
        assertEquals(1, answer(DialogInterface.BUTTON_NEGATIVE))
    }
}
