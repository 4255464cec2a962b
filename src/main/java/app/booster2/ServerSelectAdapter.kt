/*
 * Shows server choices in a RecyclerView with one row highlighted as selected. The selection
 * starts from the caller's default and later follows taps made through ServerItemClickListener,
 * which redraws the list. Each row bound within the list gets exposure tracking, a new click
 * listener for its position, and a background that shows whether it is selected.
 */
package app.booster2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.vpn.ServerInfo
import com.zendedex.community.R

class ServerSelectAdapter(
    dataSet: List<ServerInfo>,
    defaultSelectIndex: Int,
    itemSelectClick: SelectNodeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val servers: List<ServerInfo> = dataSet
    val onSelect: SelectNodeClickListener = itemSelectClick
    /**
     * A default past the end falls back to 0, so a default of 5 with 3 servers selects the first
     * row. A negative default is kept as it is, so no row is highlighted.
     */
    var selectedIndex: Int = if (defaultSelectIndex >= dataSet.size) {
        0
    } else {
        defaultSelectIndex
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = ActivityResultCallback.inflateView(R.layout.item_sort_method_dialog, parent, parent, "parent", false)
        return ColorTextViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ColorTextViewHolder
        // Only positions inside the list get tracking data, a listener and their text.
        if (position < servers.size) {
            val map = LinkedHashMap<String, Any?>()
            // small_position is 1-based, so row 0 reports 1.
            map["small_position"] = position + 1
            if (position <= servers.size) {
                map["category_tag"] = servers[position].getServerId()
            }
            DatongTracker.trackView(
                holder.itemView, "tag_icon", map, false
            )
            holder.itemView.setOnClickListener(
                ServerItemClickListener(holder,this,position)
            )
            // Only the row equal to selectedIndex gets the selected background, and every other
            // row is reset. Recycled holders therefore do not keep an old highlight.
            val isSelected = position == selectedIndex
            val item = servers[position]
            holder.textView.text = item.getServerName()
            if (isSelected) {
                holder.applyHighlight(true)
                holder.textView.setBackgroundResource(R.drawable.bg_item_sort_method_text_select)
            } else {
                holder.applyHighlight(false)
                holder.textView.setBackgroundResource(R.drawable.bg_item_sort_method_text_unselect)
            }
        }
        // Bind tracking runs for every position, including any that the check above skipped.
        ClickTracker.ClickTrackerHolder.instance.trackBind(holder, position, getItemId(position))
    }

    override fun getItemCount(): Int = servers.size
}
