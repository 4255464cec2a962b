package com.community.common.login.page

import android.view.View

/**
 * Takes taps on the popup login dialog's body and does nothing with them, so they do not fall
 * through to the views behind it.
 */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
