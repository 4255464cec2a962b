/*
 * Returns an EditText's text with all whitespace removed, e.g. " a b\n" becomes "ab".
 */
package com.community.common.views

import android.widget.EditText

class EditTextWhitespaceRemover : (EditText) -> String {
    override operator fun invoke(editText: EditText): String {
        return editText.text.toString().replace(Regex("\\s"), "")
    }
}
