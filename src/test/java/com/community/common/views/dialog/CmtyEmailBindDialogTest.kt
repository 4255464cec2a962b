/*
 * Shows a CmtyEmailBindDialog over an AppCompatActivity and checks that its confirm button follows
 * the input: it is enabled once both the address and the code are filled, and disabled as soon as
 * the address is emptied.
 */
package com.community.common.views.dialog

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.zendedex.community.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CmtyEmailBindDialogTest {
    /** Confirm turns on with an address and a code, and off again when the user deletes the address. */
    @Test
    fun deletingTheWholeAddressTurnsConfirmOff() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CmtyEmailBindDialog(host).apply { show() }
        // Idles so the dialog's content is built before its fields are read.
        shadowOf(Looper.getMainLooper()).idle()
        val bind = dialog.emailBindView
        val email = bind.findViewById<EditText>(R.id.email_tv)

        email.setText("ann@mail.test")
        bind.findViewById<EditText>(R.id.code_et).setText("123456")
        assertTrue(bind.getConfirmBtn().isEnabled)

        // clear empties the whole address while the code stays filled, so the address alone
        // decides the result.
        email.text.clear()
        assertFalse(bind.getConfirmBtn().isEnabled)
        dialog.dismiss()
    }
}
