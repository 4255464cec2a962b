/*
 * Draws a horizontal progress track as a RecyclerView. Reward items sit at even positions and
 * connecting lines sit at odd positions. Each view is coloured active or inactive by comparing its
 * item's progress with currentProgress. Before binding, callers fill items, set availableWidth and
 * currentProgress, and call updateItemWidth, because the line holders take their width from
 * itemWidth.
 */
package com.community.card.PointChallengeCard

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.task_info.nano.ProgressRewardItem
import app.image.ImageLoader
import kotlin.math.roundToInt

class ProgressRewardAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must alternate reward and line items, starting and ending with a RewardItem, because the
     * view type comes only from position parity.
     */
    val items = ArrayList<ProgressItem>()

    /**
     * 根据左边的奖励项目的奖品内容来决定两边领奖item的宽度
     */
    private val textPaint by lazy {
        TextPaint()
    }

    var availableWidth = 0
    var itemWidth = 0

    /**
     * Gives the space left after the reward items to the lines. Each RewardItem needs its measured
     * reward text plus 20dp. For example, with availableWidth 1000, three rewards needing 140px
     * each and 5 items, each of the 5 / 2 = 2 lines gets (1000 - 420) / 2 = 290px.
     */
    fun updateItemWidth() {
        if (items.isEmpty())
            return
        var leftItemsWidth = 0
        for (progressItem in items) {
            var leftItemSplitWidth = 0
            if (progressItem is RewardItem) {
                leftItemSplitWidth = (
                    textPaint.measureText(progressItem.rewardItem.reward ?: "")
                            + AttrUtils.dpToPx(20f)
                ).roundToInt()
            }
            leftItemsWidth += leftItemSplitWidth
        }
        // line items sit between reward items, so there are size / 2 of them
        val width = ((availableWidth - leftItemsWidth).toFloat() / (items.size / 2)).roundToInt()
        //最小为16dp
        val minWidth = AttrUtils.dpToPx(16f)
        itemWidth = if (width < minWidth) minWidth else width
    }

    /**
     * Items whose progress is at or below this value are drawn as reached.
     */
    var currentProgress = 0

    private fun lineColor(active: Boolean): Int {
        return if (active) {
            context.resources.getColor(R.color.theme_new_color)
        } else {
            context.resources.getColor(R.color.gray_color_divider)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Even positions are rewards (0) and odd positions are lines (1). With 5 items, positions 0, 2
     * and 4 are rewards.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position % 2 == 0 -> {
                0
            }
            else -> {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types extend BaseProgressViewHolder, so this cast covers every view type
        // created below.
        val baseProgressViewHolder = holder as BaseProgressViewHolder
        val item = items[position]
        baseProgressViewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val line = LayoutInflater.from(parent.context).inflate(R.layout.item_task_progress_line, parent, false)
            LineViewHolder(line)
        } else {
            val progressItem = LayoutInflater.from(parent.context).inflate(R.layout.item_task_progress_item, parent, false)
            RewardViewHolder(progressItem)
        }
    }

    abstract inner class BaseProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ProgressItem)
    }

    inner class RewardViewHolder(itemView: View) : BaseProgressViewHolder(itemView) {
        private val rewardText by lazy { itemView.findViewById<TextView>(R.id.reward_text) }
        private val container by lazy { itemView.findViewById<RoundLinearLayout>(R.id.container) }
        private val topLine by lazy { itemView.findViewById<View>(R.id.top_line) }
        private val bottomLine by lazy { itemView.findViewById<View>(R.id.bottom_line) }
        private val dot by lazy { itemView.findViewById<View>(R.id.dot) }
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }

        override fun bind(item: ProgressItem) {
            // A non-reward item at an even position leaves the view as it was last bound.
            if (item !is RewardItem) {
                return
            }
            val progress = item.progress
            val finished = progress <= currentProgress
            // Strictly below, so when progress equals currentProgress the top line and dot are
            // active but the outgoing bottom line stays grey.
            val editable = progress < currentProgress
            container.delegate.setNormalColor(
                if (finished) {
                    itemView.resources.getColor(R.color.assist_yellow_40)
                } else {
                    itemView.resources.getColor(R.color.assist_yellow_10)
                }
            )
            rewardText.setTextColor(
                if (finished) {
                    itemView.resources.getColor(R.color.gray_color_level3)
                } else {
                    itemView.resources.getColor(R.color.gray_color_level2)
                }
            )
            val rewardItem = item.rewardItem
            ImageLoader.loadWithOptions(
                context, rewardItem.icon, icon,
                ImageLoader.baseRequestOptions()
            )
            rewardText.text = rewardItem.reward ?: ""
            topLine.background.setTint(lineColor(finished))
            bottomLine.background.setTint(lineColor(editable))
            dot.background.setTint(lineColor(finished))
            // The first and last rewards hide their outer connector so the track does not run past
            // the ends. The comparison is plain object equality on ProgressItem.
            bottomLine.visibility = if (item == items.last()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            topLine.visibility = if (item == items.first()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    inner class LineViewHolder(itemView: View) : BaseProgressViewHolder(itemView) {
        private val lineView by lazy { itemView.findViewById<View>(R.id.line) }

        override fun bind(item: ProgressItem) {
            val layoutParams = lineView.layoutParams
            // Takes the width computed by updateItemWidth, so that must run before the lines are
            // bound.
            layoutParams.width = itemWidth
            lineView.layoutParams = layoutParams
            val finished = item.progress <= currentProgress
            lineView.background.setTint(lineColor(finished))
        }
    }

    /**
     * Progress is the threshold that decides whether an item counts as reached; DividerItem fills
     * the line positions.
     */
    abstract class ProgressItem(val progress: Int)

    class DividerItem(progress: Int) : ProgressItem(progress)

    class RewardItem(val rewardItem: ProgressRewardItem, progress: Int) : ProgressItem(progress)
}
