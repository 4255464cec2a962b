/*
 * Supplies a list of function shortcuts mixed with banner ads. getItemViewType maps BannerAdItem
 * to 1 and everything else to 0, and onCreateViewHolder uses the same numbers to inflate an ad row
 * or a function row. Each holder's bindItem checks the item's class again, and every bind is also
 * passed to ClickTracker with its position.
 */
package app.clean.garbage

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.card.factory.AppCardFactory
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.zendedex.community.R
import logging.Logger2
import tracking.ClickTracker

class CleanMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for the count; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<CleanMoreItem>

    companion object {
        val LOG = Logger2("CleanMoreFunctionView")
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BannerAdItem -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FunctionViewHolder or
        // AdViewHolder.
        val viewHolder = holder as CleanMoreViewHolder
        viewHolder.bindItem(items[position])
        ClickTracker.instance.onRecyclerBindViewHolder(viewHolder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            AdViewHolder(
                ActivityResultCallback.inflate(R.layout.item_clean_more_function_ad, parent, parent, "inflate(...)", false)
            )
        } else {
            FunctionViewHolder(
                ActivityResultCallback.inflate(R.layout.item_clean_more_function, parent, parent, "inflate(...)", false)
            )
        }
    }

    /**
     * Open base class so the list can hold both row kinds; it carries no data of its own.
     */
    open class CleanMoreItem

    class FunctionItem(
        val title: String,
        val content: String,
        val iconRes: Int,
        val function: CleanFunctionLimiter.CleanFunction
    ) : CleanMoreItem()

    class BannerAdItem(
        val appCardData: AppCardData?,
        val bannerAdScene: String
    ) : CleanMoreItem()

    abstract inner class CleanMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindItem(item: CleanMoreItem)
    }

    inner class FunctionViewHolder(itemView: View) : CleanMoreViewHolder(itemView) {

        /**
         * Looked up on first use and then cached per holder, so rebinding a recycled row does not
         * repeat findViewById.
         */
        private val titleView by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        private val contentView by lazy { itemView.findViewById<TextView>(R.id.tv_content) }
        private val iconView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon) }

        override fun bindItem(item: CleanMoreItem) {
            if (item !is FunctionItem) return

            titleView.text = item.title
            contentView.text = item.content
            iconView.setImageResource(item.iconRes)
            // A new listener replaces the previous one on each bind, so a recycled row launches
            // the function of its current item.
            itemView.setOnClickListener(FunctionItemClickListener(this, item))
            // small_position is 1-based: the row at adapter position 0 is reported as 1.
            DatongTracker.reportElement(
                itemView,
                "tab_button",
                mutableMapOf(
                    "tab_button_id" to item.function.functionName,
                    "small_position" to bindingAdapterPosition + 1,
                ),
                false,
            )
        }
    }

    inner class AdViewHolder(itemView: View) : CleanMoreViewHolder(itemView) {

        private val adFrame by lazy { itemView.findViewById<FrameLayout>(R.id.ad_frame) }
        private val adContainer by lazy { itemView.findViewById<FrameLayout>(R.id.ad_container) }

        override fun bindItem(item: CleanMoreItem) {
            if (item !is BannerAdItem) return
            // A non-empty scene casts the context to Activity, which throws ClassCastException
            // when the row is not hosted by an Activity; both branches then continue into bindAd.
            if (item.bannerAdScene.isNotEmpty()) {
                adFrame.isVisible = false
                adContainer.isVisible = true
                // 该场景要求宿主为 Activity
                itemView.context as Activity
                bindAd(item)
            } else {
                bindAd(item)
            }
        }

        fun bindAd(item: BannerAdItem) {
            // bindAd sets the final visibility: the container is hidden and the frame is shown
            // only when card data exists, so a null appCardData leaves both views hidden.
            adContainer.isVisible = false
            adFrame.isVisible = item.appCardData != null
            item.appCardData?.let {
                val cardView = AppCardFactory.create(AppCardFactory.getViewType(it), itemView.context)
                // Clearing the frame first stops a recycled holder from stacking cards; -1 and -2
                // are MATCH_PARENT width and WRAP_CONTENT height.
                adFrame.removeAllViews()
                adFrame.addView(cardView, -1, -2)
                // The card's views are initialised before its data is bound.
                cardView.initCardViews(null)
                cardView.bindData(it)
            }
        }
    }
}
