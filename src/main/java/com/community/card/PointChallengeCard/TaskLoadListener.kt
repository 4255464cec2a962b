/*
 * Handles the outcome of a reward ad for the point challenge. If the ad fails to load, it hides
 * the main activity's loading view (only when the list's context is a CommunityMainActivity) and
 * shows a failure message. A successful result runs back; an unsuccessful one does nothing.
 */
package com.community.card.PointChallengeCard

import android.view.View
import app.ads3.RewardAdHelper
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.CommunityMainActivity
import message.MessageUtils

class TaskLoadListener(
    private val back: () -> Unit,
    private val adapter: AdapterPointChallenge
) : RewardAdHelper.RewardAdListener {
    override fun onFailed() {
        (adapter.recyclerView.context as? CommunityMainActivity)?.let {
            it.loadingView.visibility = View.GONE
        }
        MessageUtils.showMessage(
            CommunityApplicationLike.getContext(),
            adapter.recyclerView.context.getString(R.string.ad_loading_failed),
            MessageUtils.MessageType.Failed
        )
    }

    override fun onResult(success: Boolean) {
        if (success) {
            back()
        }
    }
}
