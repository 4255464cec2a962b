/*
 * Makes delete keys on the verification code input drop its last character.
 */
package com.community.common.views

import android.view.KeyEvent
import android.view.View

class VerificationCodeKeyListener(private val verificationInput: VerificationCodeInputView) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled. Delete and forward-delete both trim the last character ("123"
        // becomes "12") and are consumed even when empty; other keys return false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                verificationInput.run {
                    if (text.isNotEmpty()) {
                        text = text.substring(0, text.length - 1)
                    }
                }
                return true
            }
        }
        return false
    }
}
