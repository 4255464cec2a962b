/*
 * Selects the official top-up fragment when the top activity is a CommunityMainActivity, and does
 * nothing for any other top activity.
 */
package topup

import app.globals.ActivityStack
import com.community.main.CommunityMainActivity

class ActivityRefreshTask : Runnable {
    override fun run() {
        val activity = ActivityStack.getInstance().getTopActivity()
        if (ActivityStack.getInstance().getTopActivity() is CommunityMainActivity) {
            (activity as CommunityMainActivity).selectOfficialTopUpFragment(null)
        }
    }
}
