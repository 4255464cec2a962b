/*
 * Sends a click to the adapter's appCard with the bound app details and list position, between the
 * click tracker's before and after hooks. A null appCard skips only the middle call.
 */
package app.card.grid

import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

class AppCardClickListener(
    private val holder: HorizontalVideoAndPicRecyclerView.HorizontalVideoAndPicAdapter,
    private val appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.ClickTrackerHolder.instance.onViewClickedBefore(v)
        holder.appCard?.onAppItemClick(v!!, appDetailInfo, position)
        ClickTracker.ClickTrackerHolder.instance.onViewClicked(v)
    }
}
