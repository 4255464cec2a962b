/*
 * Shows rule strings as rows with a title and an optional icon, inflated from a fixed layout. The
 * icon for each position comes from itemStateProvider, where a null result hides it. Each bind
 * also registers the holder with the click tracker.
 */
package com.community.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import tracking.ClickTracker

class RedeemRuleAdapter(private val context: Context, val items: List<String>) :
    RecyclerView.Adapter<IconViewHolder>() {

    /**
     * While this is null, no row shows an icon. Set it before binding, or notify the adapter
     * afterwards.
     */
    var itemStateProvider: ((Int) -> IconViewHolder.IconConfig?)? = null

    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: IconViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = items[position]
        holder.titleView.text = item
        val iconConfig = itemStateProvider?.invoke(position)
        if (iconConfig != null) {
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            holder.iconView.visibility = View.VISIBLE
            holder.iconView.setImageDrawable(iconConfig.drawable)
            holder.iconView.isEnabled = iconConfig.enabled
        } else {
            holder.iconView.visibility = View.GONE
        }
        ClickTracker.Holder.instance.bind(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_redeem_rule_item_view, parent, false)
        return IconViewHolder(view)
    }
}
