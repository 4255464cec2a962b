/*
 * Adapter for the dialog's option grid. It shares the caller's list, clamps the starting
 * selection, and binds each row with tracking params and a highlight. Each row gets a
 * SortMethodItemClickListener that updates selectedPosition and calls itemSelectClick.
 */
package sortmethod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AigcDialogCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import tracking.ClickTracker

class SortMethodDialogAdapter(
    dataSet: ArrayList<SortMethodData>,
    initPosition: Int,
    val itemSelectClick: AigcDialogCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: List<SortMethodData> = dataSet
    /**
     * Only the upper bound is clamped: 5 with size 3 becomes 0. A negative value is kept, and then
     * no row is highlighted.
     */
    var selectedPosition: Int = if (initPosition >= dataSet.size) {
        0
    } else {
        initPosition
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
            DatongTracker.setElementParams(holder.itemView, "tag_icon", params, false)
            holder.itemView.setOnClickListener(SortMethodItemClickListener(holder, this, position))
            val isSelected = position == selectedPosition
            holder.bind(position, isSelected, items[position])
        }
        // Runs for every bound position, even ones the guard above skipped.
        ClickTracker.Holder.instance.onBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sort_method_dialog,
            parent,
            false
        )
        return SortMethodViewHolder(binding!!)
    }
}
