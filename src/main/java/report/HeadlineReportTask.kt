package report

import android.view.View
import app.headline.HeadlineItemClickListener
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.community.application.CommunityApplicationLike

/**
 * The AI-headline event of a report: when a user is reported from the user page's menu
 * ([type] is the menu item), send() submits the "report" event of the user's headline info, as
 * AiHeadlineTracker does for the other headline events. Nothing is sent when the info has none.
 */
class HeadlineReportTask(val type: Int, val info: AIHeadlineInfoProtos.AIHeadlineInfo?) {

    fun send() {
        val event = info?.events?.get("report") ?: return
        val listener = object : HeadlineItemClickListener(CommunityApplicationLike.getContext(), info) {
            override fun onPostClick(view: View) {
            }
        }
        listener.submitEvent(event)
    }
}
