/*
 * Reacts to each page change in the activity's ViewPager2 by pausing the video on the page being
 * left, reporting watch time, storing the new position and scheduling the activity's system UI
 * runnable. When the new page is within three items of the end, it requests the next page and
 * appends the returned cards to the adapter as video items. It shares state with the activity:
 * currentPosition, hasNextPage, nextPageNum, and isReported, which blocks a second request while
 * one is pending.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard.ItemMapper.toVideoItem
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData

class ExclusiveVideoPageCallback(val activity: ExclusiveVideoActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val holder = activity.findViewHolder(activity.currentPosition)
        holder?.apply {
            playIconLazy.value.visibility = View.VISIBLE
            youTubePlayerView.getYouTubePlayerWhenReady(YouTubePauseListener())
        }

        activity.reportWatchDuration()

        activity.currentPosition = position
        activity.viewPager.run {
            // Removing before posting leaves at most one pending runnable when pages change
            // quickly.
            removeCallbacks(activity.systemUiRunnable)
            postDelayed(activity.systemUiRunnable, 16)
        }

        val adapter = activity.adapter
        // Request the next page once the user gets close to the end of the list
        if (position >= adapter.items.size - 3) {
            if (activity.hasNextPage && !activity.isReported) {
                activity.isReported = true

                EventCardFactory.createEventBuilder("get_third_tab", "command")
                    .apply {
                        tag = "get_third_tab"
                        method = "POST"
                        putParam(activity.nextPageNum.toString(), "page_no")
                        putParam("10", "page_size")
                        putParam(adapter.items.last().tubeID, "topic_id")
                        onResponse(CommonCardData::class.java) {
                            (it.body as CommonCardData?)?.apply {
                                // A page without a next page stops further page requests.
                                activity.hasNextPage = hasNextPage
                                // The page number advances only when the body is not null.
                                activity.nextPageNum++
                                // The page's cards become videos as on the feed's exclusive cards.
                                adapter.addItems(data.mapNotNull { item -> AppCardData.fromNewCommonCardItem(item).toVideoItem() })
                            }
                            activity.isReported = false
                        }
                        onFailure(ExclusiveVideoMessageCallback(activity))
                        execute()
                    }
            }
        }
    }
}
