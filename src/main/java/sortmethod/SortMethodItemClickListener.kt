/*
 * Handles a tap on a dialog row. It reports the click, then, for an in-range position, stores it
 * as the adapter's selection and passes the key and position to itemSelectClick.
 */
package sortmethod

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import tracking.ClickTracker

class SortMethodItemClickListener(
    val holder: SortMethodViewHolder,
    private val adapter: SortMethodDialogAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeViewClick(v)
        DatongTracker.reportClick(holder.itemView, null)
        val items = adapter.items
        if (position >= items.size) {
            AppLogger.e(
                "SortMethodChooseBottomDialogLog",
                "点击位置异常， 点击： $position, size: ${items.size}"
            )
        } else {
            adapter.selectedPosition = position
            val item = items[position]
            adapter.itemSelectClick.invoke(item.key, position)
        }
        // Runs even for a rejected position, redrawing the rows with the selection unchanged.
        adapter.notifyDataSetChanged()
        ClickTracker.Holder.instance.onViewClicked(v)
    }
}
