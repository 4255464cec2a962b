/*
 * Binds a list of CleanEntryItem values to rows of the extra clean entrance layout. Each bind
 * copies the item's icon, title and status text. It shows three app icons loaded by
 * AppCleanerManager only for an AppClean entry that is not loading, and shows the divider for
 * highlighted items. It also attaches a CleanEntranceClickListener and sets tracking params. items
 * must be assigned before the RecyclerView queries the adapter.
 */
package com.brilatia.aegon.main.mainfragment.my.clean

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booster2.ViewFinder
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.app.newcard.impl.InfoViewFinder
import com.brilatia.aegon.app.newcard.impl.TipsViewFinder
import com.brilatia.aegon.app.newcard.impl.TitleViewFinder
import com.brilatia.aegon.app.newcard.impl.TryButtonViewFinder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.zendedex.community.R
import tracking.ClickTracker

class CleanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which getItemCount
     * would hit first.
     */
    lateinit var items: List<CleanEntryItem>

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ActivityResultCallback.inflateView(
            R.layout.item_clean_extra_entrance,
            parent,
            parent,
            "inflate(...)",
            false
        )
        // Only one view type exists, so every row gets this holder and onBindViewHolder can cast
        // to it.
        return CleanExtraViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CleanExtraViewHolder
        val item = items[position]
        holder.iconView.setImageResource(item.iconRes)
        holder.titleView.text = item.title
        val iconViews = arrayOf(
            holder.icon1View,
            holder.icon2View,
            holder.icon3View
        )
        val function = item.function
        // Icons show only for AppClean with loading false; e.g. AppClean while loading hides all
        // three and skips the load below.
        iconViews.forEach {
            it.visibility =
                if (function == CleanFunctionLimiter.CleanFunction.AppClean && !item.loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        if (function == CleanFunctionLimiter.CleanFunction.AppClean && !item.loading) {
            AppCleanerManager.load(holder.icon1View, holder.icon2View, holder.icon3View)
        }
        holder.cleanInfoView.text = item.cleanInfo
        // Colors are read from the row's current theme on each bind.
        holder.titleView.setTextColor(
            AttrUtils.getThemeColor(
                R.attr.title_text_color,
                holder.itemView.context
            )
        )
        holder.cleanInfoView.setTextColor(
            AttrUtils.getThemeColor(
                R.attr.subtitle_color,
                holder.itemView.context
            )
        )
        holder.dividerView.visibility =
            if (item.highlighted) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // A new listener per bind keeps the click tied to the item currently shown in this holder.
        holder.itemView.setOnClickListener(CleanEntranceClickListener(item, holder))
        // small_position is 1-based, so the second row reports 2; an Unknown function reports its
        // button id as "more".
        DatongTracker.setElementParams(
            holder.itemView,
            "tab_button",
            mutableMapOf(
                "small_position" to (holder.bindingAdapterPosition + 1),
                "tab_button_id" to (
                        if (function == CleanFunctionLimiter.CleanFunction.Unknown) {
                            "more"
                        } else {
                            function.functionName
                        }
                        )
            ),
            false
        )
        // getItemId is not overridden here, so the default RecyclerView.NO_ID is passed.
        ClickTracker.Holder.INSTANCE.onBindItem(holder, position, getItemId(position))
    }

    /**
     * Each view is found through its finder on first access and then reused for later binds of the
     * same holder.
     */
    inner class CleanExtraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView by lazy { TipsViewFinder(itemView, 1).invoke() as TextView }
        val iconView: ImageView by lazy { TitleViewFinder(itemView, 1).invoke() as ImageView }
        val cleanInfoView: TextView by lazy { InfoViewFinder(itemView, 1).invoke() as TextView }
        val icon1View: ImageView by lazy { TryButtonViewFinder(itemView, 1).invoke() as ImageView }
        val icon2View: ImageView by lazy { ViewFinder(itemView, 1).invoke() as ImageView }
        val icon3View: ImageView by lazy { CleanItemViewFinder(itemView, 0).invoke() as ImageView }
        val dividerView: View by lazy { CleanDotViewFinder(itemView, 0).invoke() as View }
    }
}
