/*
 * On a tap of a video card's topic label, logs the label and opens a topic video page for the
 * card's first topic, with its id in the page address and its name as the title.
 */
package app.card.grid

import android.view.View
import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import tracking.ClickTracker

class TopicVideoClickListener(
    private val holder: VideoCardViewHolder,
    private val host: VideoListRecyclerView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeViewClick(view)
        VideoListRecyclerView.logger.info("topic :${holder.topicsText.text} 点击")
        val context = host.context
        // Requires at least one topic; an empty topics list throws here.
        val topicId = holder.videoInfo.topics[0].topicId
        val topicName = holder.videoInfo.topics[0].topicName
        VideoListNavigator.openCmsPage(
            context,
            "https://api-test.community.example/v3/topic_video?topic_id=$topicId",
            topicName,
            "topic_video",
            null
        )
        tracker.afterViewClick(view)
    }
}
