/*
 * Binds a list of ChatGptsData entries to rows inflated from item_chat_gpts_enter_card, one row
 * per entry in dataList. onCreateViewHolder only builds ChatGptsEnterViewHolder and
 * onBindViewHolder casts back to it, so the adapter has one view type. Each bind fills the image
 * and texts, picks colours and the badge background from night mode and theme style, sets the
 * click listener and registers report data, then tells the click tracker which row was bound.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.ViewSetters
import app.globals.AppContextHolder
import app.image.ImageLoadUtils
import app.card2.MultiActionClickListener
import logging.Logger2
import theme.ThemeStyle
import tracking.ClickTracker

class ChatGptsEnterCardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val log = Logger2("ChatGptsEnterCardLog")
    }

    /**
     * Backing list for getItemCount and onBindViewHolder; callers change it directly and the
     * adapter sends no change notifications of its own.
     */
    val dataList = ArrayList<ChatGptsData>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if a holder of another type arrives; onCreateViewHolder creates only
        // this type.
        holder as ChatGptsEnterViewHolder
        // Positions past the end of dataList get no content but still reach the click tracker
        // below.
        if (position < dataList.size) {
            val data = dataList[position]
            ImageLoadUtils.loadImage(holder.imageView, data.imageUrl)
            holder.contentText.text = "${data.title}  "
            holder.buttonView.text = data.message
            holder.badgeView.text = data.buttonText

            holder.itemView.setOnClickListener(MultiActionClickListener(data, 2))
            // Colours follow the night mode of the row's own context: both views get one colour at
            // night, and the title and button get different colours by day.
            if (ThemeUtils.isNightMode(holder.itemView.context)) {
                ViewSetters.m(holder.contentText, holder.itemView.context.resources.getColor(R.color.blue_grey_300))
                ViewSetters.m(holder.buttonView, holder.itemView.context.resources.getColor(R.color.blue_grey_300))
            } else {
                ViewSetters.m(holder.contentText, holder.itemView.context.resources.getColor(R.color.black_alpha_90))
                ViewSetters.m(holder.buttonView, holder.itemView.context.resources.getColor(R.color.black_alpha_40))
            }

            ViewSetters.m(holder.badgeView, ThemeUtils.getPrimaryColor())
            val resources = holder.itemView.context.resources
            val themeStyle: ThemeStyle? = ThemeUtils.getThemeMode(AppContextHolder.context)
            // Night mode, checked on the application, overrides any theme. Otherwise the theme
            // style picks a tinted drawable, and a null or unlisted style falls back to
            // download_round_button_hollow_bg. For example, a Purple theme by day gives
            // round_hollow_btn_background_purple.
            holder.badgeView.background = resources.getDrawable(
                if (ThemeUtils.isNightMode(CommunityApplicationLike.getApplication())) {
                    R.drawable.round_hollow_btn_background_night
                } else when (themeStyle) {
                    ThemeStyle.Red -> R.drawable.round_hollow_btn_background_red
                    ThemeStyle.Blank -> R.drawable.round_hollow_btn_background_black
                    ThemeStyle.Blue -> R.drawable.round_hollow_btn_background_blue
                    ThemeStyle.BlueGrey -> R.drawable.round_hollow_btn_background_blue_grey
                    ThemeStyle.Yellow -> R.drawable.round_hollow_btn_background_yellow
                    ThemeStyle.Purple -> R.drawable.round_hollow_btn_background_purple
                    else -> R.drawable.download_round_button_hollow_bg
                }
            )

            // Only an explicit false clears the compound drawables. True or null restores the
            // drawables the view was inflated with.
            if (data.isNew == false) {
                holder.contentText.setCompoundDrawablesRelative(null, null, null, null)
            } else {
                val inflated = holder.inflatedDrawables
                holder.contentText.setCompoundDrawablesRelative(inflated[0], inflated[1], inflated[2], inflated[3])
            }
            // The reported position is one-based, so the first row sends small_position 1.
            DatongTracker.bindReport(holder.itemView,"app", mapOf(
                "package_name" to dataList[position].title,"small_position" to position+1), false)
        }
        // Runs for every bound position, including those outside dataList.
        ClickTracker.TrackerHolder.instance.onItemBound(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatGptsEnterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_gpts_enter_card, parent, false)
        )
    }
}
