/*
 * Handles a tap on one server row. It wraps the work in click tracking, selects the tapped
 * position in the adapter, reports the server id to the select listener, then redraws the whole
 * list.
 */
package app.booster2

import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger

class ServerItemClickListener(
    val holder: ColorTextViewHolder,
    val adapter: ServerSelectAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.ClickTrackerHolder.instance.onClickStart(v)
        DatongTracker.trackClick(holder.itemView, null)
        val servers = adapter.servers
        // The position was fixed when the row was bound. If the list is shorter now, the tap only
        // logs and redraws.
        if (position >= servers.size) {
            AppLogger.e("SelectNodeBottomDialogLog", "点击位置异常， 点击： $position, size: ${servers.size}")
        } else {
            adapter.selectedIndex = position
            adapter.onSelect(servers[position].getServerId().toString(), position)
        }
        adapter.notifyDataSetChanged()
        ClickTracker.ClickTrackerHolder.instance.onClickEnd(v)
    }
}
