package app.community.ui

import com.brilatia.aegon.exploration.page.ExplorationQueueView
import com.community.common.login.LoginManager
import com.community.common.views.dialog.CmtyRedeemCodeDialog
import com.community.main.me.MeFragment
import tracking.ClickTracker

/**
 * Runs one of the click actions chosen by kind (1 the exploration queue's install, 4 the Me page's
 * redeem code). Each branch casts target to its own type, so a target of the wrong type throws
 * ClassCastException.
 */
class ClickHandler(
    val target: Any,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            1 -> (target as ExplorationQueueView).onInstallClick(view!!)
            4 -> {
                val tracker = ClickTracker.instance
                tracker.onClickStart(view)
                // A signed-out user is sent to login, and target is never cast on that path.
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.startLogin()
                } else {
                    val activity = (target as MeFragment).requireActivity()
                    CmtyRedeemCodeDialog(activity).show()
                }
                tracker.onClickEnd(view)
            }
        }
    }
}
