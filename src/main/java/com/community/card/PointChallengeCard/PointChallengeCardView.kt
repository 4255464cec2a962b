/*
 * Shows the point challenge card header: the card's title, plus an info icon and a rules text that
 * both open a dialog listing the card's tasks. Binding sets the title and wires both clicks. At
 * click time the task list is read through appCard, not from the data passed to bindData. Each
 * click is wrapped by the click tracker.
 */
package com.community.card.PointChallengeCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import tracking.ClickTracker
import app.card5.AppCardAware
import app.card5.appCard

class PointChallengeCardView(context: Context) : FrameLayout(context), AppCardAware {

    /**
     * Looked up lazily on first use, so they resolve only after init has inflated the layout into
     * this view.
     */
    private val infoIv: ImageView by lazy { findViewById<ImageView>(R.id.info_iv) }
    private val titleTv: TextView by lazy { findViewById<TextView>(R.id.title_tv) }
    private val pointsRulesTv: TextView by lazy { findViewById<TextView>(R.id.points_rules_tv) }

    init {
        // With attachToRoot true, the layout's views become children of this FrameLayout itself.
        LayoutInflater.from(context).inflate(R.layout.header_point_challenge_card, this, true)
    }

    override fun bindData(data: AppCardData) {

        titleTv.text = data.title

        // Setting a listener replaces the old one, so binding again does not stack handlers.
        infoIv.setOnClickListener { showRulesDialog(it) }
        pointsRulesTv.setOnClickListener { showRulesDialog(it) }
    }

    private fun showRulesDialog(view: View) {
        val clickTracker = ClickTracker.Holder.INSTANCE
        // beforeClick and afterClick bracket the click, and afterClick runs whether or not a
        // dialog is shown.
        clickTracker.beforeClick(view)

        // When there is no task list, nothing opens and the click is only tracked.
        val taskListData = appCard?.data?.taskInfoList
        if (taskListData != null) {
            val pointDescription = appCard?.data?.cmsItem?.openConfig?.extras?.get("points_rules")

            // filterNotNull drops null entries, and an empty list still opens a dialog with no
            // rows.
            PointTaskRuleDialog(view.context, taskListData.filterNotNull()).apply {
                // Touches outside the window don't dismiss; the dialog's own close controls do.
                setCanceledOnTouchOutside(false)
            }.show()
        }

        clickTracker.afterClick(view)
    }

    companion object {
        /** The rules icon's and text's click, for the merged click listeners. */
        @JvmStatic
        fun showRulesDialog(cardView: PointChallengeCardView, view: View) = cardView.showRulesDialog(view)
    }
}
