/*
 * Tests ModalAlertDialogBuilder as its callers use it. One shared list records every listener in
 * the order it fires, so the final single comparison checks which listeners ran and in what order
 * across both dialogs.
 */
package com.brilatia.aegon.widgets

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModalAlertDialogBuilderTest {

    /**
     * The confirmations that the callers build: kept buttons then show() (the clear-history
     * question), base int setters then show(), and a builder only created (the permission and
     * file questions): each shows its buttons and the pressed one runs its listener.
     */
    @Test
    fun shownAndCreatedDialogsCarryTheirButtonsAndRunTheirListeners() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // An AppCompat theme is set before any dialog is built, as AppCompat dialogs need one.
        activity.setTheme(R.style.AppTheme)
        val heard = ArrayList<String>()

        val kept = ModalAlertDialogBuilder(activity)
        kept.setMessage(R.string.delete_all_search_history_tip)
        kept.setPositiveButtonRes(R.string.delete) { _, _ -> heard.add("delete") }
        // setNegativeButton returns the builder, so the dismiss listener and show() chain onto it,
        // and show() returns the dialog.
        val clear = kept.setNegativeButton(R.string.cancel) { _, _ -> heard.add("cancel") }
            .setOnDismissListener { heard.add("dismissed") }.show()
        assertTrue(clear.isShowing)
        // The button shows the text of the resource it was given in the test's locale.
        assertEquals("Delete", clear.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work so the positive listener and then the dismiss listener both
        // record.
        shadowOf(Looper.getMainLooper()).idle()

        val created = ModalAlertDialogBuilder(activity)
        created.setPositiveButton(R.string.install) { _, _ -> heard.add("install") }
        created.setNeutralButton(R.string.delete) { _, _ -> heard.add("delete file") }
        created.setNegativeButton(android.R.string.cancel, null)
        // create() is all these callers call, and the dialog it returns must already be showing.
        val asked = created.create()
        assertTrue(asked.isShowing)
        asked.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The order proves the positive listener ran before the dismiss listener; nothing is
        // recorded for "cancel" or "install" because those buttons were never pressed.
        assertEquals(listOf("delete", "dismissed", "delete file"), heard)
    }
}
