package topup

import app.globals.ActivityStack
import com.community.main.CommunityMainActivity

class ActivityRefreshTask : Runnable {
    override fun run() {
        val activity = ActivityStack.getInstance().currentActivity()
        // Only navigates when the top activity is the community main screen.
        if (ActivityStack.getInstance().topActivity() is CommunityMainActivity) {
            (activity as CommunityMainActivity).navigateToOfficialTopUp(null)
        }
    }
}
