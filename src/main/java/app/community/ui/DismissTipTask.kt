package app.community.ui

import com.community.common.login.page.LoginActivity

/**
 * A posted step that closes a tip. Kind 1: the popup login page's agreement tip bubble, posted
 * on the agreement text to close it after a while (and removed from it when the page leaves).
 */
class DismissTipTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as LoginActivity).mTipPopup?.dismiss()
    }
}
