/*
 * A RecyclerView adapter for the flat list of parameter rows, where group items act as section
 * headers. getItemViewType maps isGroup to type 1 and plain rows to type 0. onCreateViewHolder
 * inflates a layout from that type, so the two must stay in step.
 */
package copy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import tracking.ClickTracker

class ParamListAdapter(data: ArrayList<ParamItem>, @JvmField val compact: Boolean) : RecyclerView.Adapter<ParamViewHolder>() {
    val items: List<ParamItem> = data
    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = if (items[position].isGroup) 1 else 0
    override fun onBindViewHolder(holder: ParamViewHolder, position: Int) {
        val paramItem = items[position]
        val isGroup = paramItem.isGroup
        val paramName = paramItem.name
        // Group rows show only the name. Their value is never displayed.
        if (isGroup)
            holder.itemView.findViewById<TextView>(R.id.group_name_tv).text = paramName
        else {
            val nameTv: TextView = holder.itemView.findViewById(R.id.param_name_tv)
            val valueTv: TextView = holder.itemView.findViewById(R.id.param_value_tv)
            val context = holder.itemView.context
            nameTv.text = paramName
            valueTv.text = paramItem.value
            // Both listeners are rebuilt on every bind. A recycled row therefore acts on the item
            // it now shows, not on the one it showed before.
            nameTv.setOnClickListener(CopyNameClickListener(this, context, paramItem))
            valueTv.setOnClickListener(CopyValueClickListener(this, context, paramItem))
        }
        // This tracking hook runs for both row kinds, after the views are filled.
        ClickTracker.Holder.INSTANCE.onBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ParamViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 1) R.layout.item_report_param_group_name else R.layout.item_report_param, parent, false))
}
