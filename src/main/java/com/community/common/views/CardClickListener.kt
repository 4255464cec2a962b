package com.community.common.views

import android.view.View
import app.card.header.AppCardHeader
import tracking.ClickTracker

/**
 * A card's click target, chosen by kind. Kind 2 is a tap on a store card's common header: like the
 * header's own "more" link it asks the attached app card to open its more page. The click is
 * tracked around the dispatch; without an attached card it does nothing else.
 */
class CardClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.ClickTrackerHolder.tracker.trackClickStart(view)
        when (kind) {
            2 -> (target as AppCardHeader).getAppCard()?.onMoreClick(view, true)
        }
        ClickTracker.ClickTrackerHolder.tracker.onClickEnd(view)
    }
}
