/*
 * Calls the bind activity's refreshState after every text edit, leaving the before-change and
 * during-change callbacks empty so only the finished text matters.
 */
package com.community.common.login.page

import android.text.Editable
import android.text.TextWatcher

class EmailBindTextWatcher(private val activity: EmailBindActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.refreshState()
    }
}
