/*
 * Adapter for the card's horizontal option row. It holds the options and the highlighted index.
 * Each bound row gets tracking params and a SortMethodCardItemClickListener carrying its position.
 * selectItem moves the highlight and, unless muted, reports the key and position back to the card.
 */
package sortmethod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import tracking.ClickTracker

class SortMethodCardAdapter(val itemSelectClick: (String, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SortMethodData>()
    /**
     * -1 means no row is highlighted until the card sets a position.
     */
    var selectedPosition = -1
        set(value) {
            field = value
        }

    /**
     * Positions at or past the end are logged and ignored. It does not notify the RecyclerView, so
     * callers redraw the rows themselves.
     */
    fun selectItem(position: Int, muteCallback: Boolean) {
        if (position >= items.size) {
            AppLogger.e(
                "SortMethodCardLog",
                "点击位置异常， 点击： $position, size: ${items.size}"
            )
            return
        }
        selectedPosition = position
        if (!muteCallback) {
            this.itemSelectClick.invoke(items[position].key, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SortMethodViewHolder
        if (position < items.size) {
            val params = LinkedHashMap<String, Any>()
            // Reported 1-based, so row 0 is sent as 1.
            params["small_position"] = position + 1
            if (position <= items.size) {
                params["category_tag"] = items[position].key
            }
            DatongTracker.setElementParams(holder.itemView, "sort_tag_icon", params, false)
            holder.itemView.setOnClickListener(
                SortMethodCardItemClickListener(
                    this,
                    position
                )
            )
            val isSelected = position == selectedPosition
            holder.bind(position, isSelected, items[position])
        }
        // Runs for every bound position, including any skipped by the guard above.
        ClickTracker.Holder.instance.onBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sort_method_card,
            parent,
            false
        )
        return SortMethodViewHolder(binding!!)
    }
}
