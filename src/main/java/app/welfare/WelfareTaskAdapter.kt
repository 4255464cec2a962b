/*
 * Shows a list of TaskInfo as cards, choosing a discount card for type 6 tasks and a regular task
 * card for every other type. Discount cards are still created and bound, but while showDiscount is
 * false they are collapsed to zero width and hidden instead of being dropped from the list.
 */
package app.welfare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo
import com.zendedex.community.R

class WelfareTaskAdapter(private val tasks: List<TaskInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var showDiscount = false  // 是否显示充值折扣
    /**
     * Receives the adapter, the clicked view and the position captured when the card was bound.
     */
    var onItemClickListener: ((adapter: WelfareTaskAdapter, view: View, position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun getItemViewType(position: Int): Int {
        val task = tasks[position]
        return when (task.type) {
            // 类型 6 为充值折扣
            6 -> VIEW_TYPE_DISCOUNT
            else -> VIEW_TYPE_TASK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TASK -> {
                WelfareTaskViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_welfare_task, parent, false)
                )
            }

            VIEW_TYPE_DISCOUNT -> {
                DiscountChargeViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_game_store_charge_discount, parent, false)
                )
            }

            else -> {
                val inflateEmptyView = View(parent.context).apply {
                    visibility = View.GONE
                }
                EmptyViewHolder(inflateEmptyView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseWelfareViewHolder

        // Collapsed cards keep their slot in the count and positions; showDiscount is read only
        // here, so a change takes effect on the next bind.
        if (!showDiscount && viewHolder is DiscountChargeViewHolder) {
            // 折扣充值不显示，隐藏
            holder.itemView.isVisible = false
            holder.itemView.layoutParams.width = 0
        } else {
            // Width and visibility are set again on this path because a recycled view may have
            // been collapsed by an earlier bind.
            holder.itemView.layoutParams.width = holder.itemView.resources.getDimensionPixelSize(
                R.dimen.detail_welfare_task_card_width
            )
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                if (position < tasks.lastIndex) {
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.aegon_dp_8)
                } else {
                    0
                }

            holder.itemView.isVisible = true
            viewHolder.bindTask(tasks[position])
            viewHolder.itemView.setOnClickListener {
                onItemClickListener?.invoke(this, it, position)
            }
        }
        // Runs for hidden and visible cards alike.
        ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    companion object {
        const val VIEW_TYPE_TASK = 1      // 任务
        const val VIEW_TYPE_DISCOUNT = 2  // 充值折扣
    }
}
