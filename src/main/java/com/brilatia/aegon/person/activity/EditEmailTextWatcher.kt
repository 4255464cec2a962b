/*
 * Re-evaluates the submit button's state after every edit of the watched text. The before and
 * during callbacks are intentionally no-ops.
 */
package com.brilatia.aegon.person.activity

import android.text.Editable
import android.text.TextWatcher

class EditEmailTextWatcher(private val editActivity: EditEmailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = editActivity.updateSubmitState()
}
