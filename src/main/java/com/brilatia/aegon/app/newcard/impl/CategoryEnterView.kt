/*
 * A RecyclerView that lays out a card's category entries in a grid. Its inner adapter reads the
 * card's appCategoryInfo list and the parallel appCategoryId list by the same position. Each bound
 * holder gets a title, an icon loaded from the category's original image url, a click listener,
 * and report parameters for DatongTracker. Every bind, valid or not, ends with a ClickTracker
 * call. Nothing is shown until a caller sets the adapter's card, because a null card gives an item
 * count of 0.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.proto.nano.CategoryInfoProtos
import com.zendedex.community.R
import app.image.ImageLoader
import tracking.ClickTracker
import app.card5.BaseAppCard

class CategoryEnterView : RecyclerView {

    inner class CategoryEnterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var card: BaseAppCard? = null
        override fun getItemCount(): Int {
            // The count follows appCategoryInfo only. If appCategoryId is shorter, positions
            // beyond its end bind with an empty type.
            return card?.data?.appCategoryInfo?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // A missing itemNumPerArrangement counts as 4 and picks the big layout. Only values
            // above 4, such as 5, pick the small layout.
            val view = LayoutInflater.from(context).inflate(
                if ((card?.data?.itemNumPerArrangement ?: 4) > 4) R.layout.list_item_category_enter_small_card
                else R.layout.list_item_category_enter_big_card,
                parent,
                false
            )
            return CategoryEnterViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val categoryEnterViewHolder = holder as CategoryEnterViewHolder
            // The size check keeps an out-of-range position from throwing. For example, position 3
            // with a list of size 3 yields null.
            val category =
                if (card?.data?.appCategoryInfo.isNullOrEmpty() || card?.data?.appCategoryInfo!!.size <= position)
                    null
                else card?.data?.appCategoryInfo!![position]

            val type =
                if (card?.data?.appCategoryId.isNullOrEmpty() || card?.data?.appCategoryId!!.size <= position)
                    ""
                else card?.data?.appCategoryId!![position]

            // For an invalid item, the code logs, still reports the position to ClickTracker, and
            // returns before any view is bound.
            if (category == null || card == null) {
                EnterLogConstants.categoryEnterLog.info("入口 item 无效.")
                ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(
                    categoryEnterViewHolder,
                    position,
                    getItemId(position)
                )
                return
            }
            categoryEnterViewHolder.onBindView(category, position)
            // Only the "game_arcade" type gets the fixed minigame view id.
            if (type == "game_arcade") {
                categoryEnterViewHolder.itemView.id = R.id.home_page_category_enter_minigame
            }
            val url = category.icon?.original?.url
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadWithOptions(
                    context,
                    url!!,
                    categoryEnterViewHolder.iconView,
                    ImageLoader.sizedRequestOptions(
                        ThemeUtils.getDefaultImageResId(
                            1,
                            context
                        )
                    )
                )
            } else {
                // Clearing the drawable when there is no url keeps a recycled holder from showing
                // the icon of the category it was bound to before.
                categoryEnterViewHolder.iconView.setImageDrawable(null)
            }
            // A new listener is built on every bind. It captures the current card and category, so
            // a click refers to the item now shown.
            categoryEnterViewHolder.itemView.setOnClickListener(
                CategoryClickListener(
                    categoryEnterViewHolder,
                    card!!,
                    category
                )
            )

            val itemView = categoryEnterViewHolder.itemView
            val reportParams = HashMap<String, Any>()
            // The report parameters are the position under "small_position", the title (empty when
            // null), the category type, and recommend id 0 (empty when missing).
            CardReportHelper.putPosition(position, 1, "small_position", reportParams)
            reportParams["category_tag_title"] = category.title ?: ""
            reportParams["category_tag"] = type
            reportParams["recommend_id"] = card?.data?.getAppRecommendId(0) ?: ""
            DatongTracker.setElementParams(itemView, "tag_icon", reportParams, false)

            ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(
                categoryEnterViewHolder,
                position,
                getItemId(position)
            )
        }
    }

    lateinit var categoryLayoutManager: GridLayoutManager
    lateinit var categoryAdapter: CategoryEnterAdapter

    inner class CategoryEnterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView = itemView.findViewById(R.id.iv_list_item_category_enter)
        val titleView: TextView = itemView.findViewById(R.id.tv_list_item_category_enter)

        /**
         * position is not used here. A null or empty title is written as an empty string, so a
         * recycled holder drops its old text.
         */
        fun onBindView(category: CategoryInfoProtos.CategoryInfo, position: Int) {
            if (!TextUtils.isEmpty(category.title)) {
                titleView.text = category.title
            } else {
                titleView.text = ""
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        // The span is fixed at four columns, whatever itemNumPerArrangement says.
        categoryLayoutManager = GridLayoutManager(context, 4)
        categoryAdapter = CategoryEnterAdapter()
        layoutManager = categoryLayoutManager
        adapter = categoryAdapter
    }
}
