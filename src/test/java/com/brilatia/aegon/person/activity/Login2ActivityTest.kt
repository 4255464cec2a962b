/*
 * Checks that a password typed after the clear button is tapped still uses
 * `PasswordTransformationMethod`, so it stays masked.
 */
package com.brilatia.aegon.person.activity

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.zendedex.community.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Login2ActivityTest {
    @Test
    fun aPasswordRetypedAfterTheClearButtonStaysMasked() {
        val activity = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        val password = activity.findViewById<EditText>(R.id.login_password_edit_text)
        password.setText("first")
        activity.findViewById<View>(R.id.login_user_password_clear).performClick()
        password.setText("second")

        // The method's `toString` is the failure message, so a failure shows which transformation
        // replaced the masking.
        assertTrue(password.transformationMethod.toString(), password.transformationMethod is PasswordTransformationMethod)
    }
}
