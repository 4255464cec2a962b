package sortmethod

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker

/** A sort chip of the card clicked: the chip at [position] is selected (its callback runs) and the chips redrawn. */
class SortMethodCardItemClickListener(
    private val adapter: SortMethodCardAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeViewClick(v)
        DatongTracker.reportClick(v, null)
        adapter.selectItem(position, false)
        adapter.notifyDataSetChanged()
        ClickTracker.Holder.instance.onViewClicked(v)
    }
}
