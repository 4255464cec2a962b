/*
 * Forwards a click on one recommended-app item to the adapter's app card with that item's app info
 * and position, wrapped in click-tracker calls; nothing is forwarded while appCard is null.
 */
package app.card.grid

import android.view.View
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalRecommendRecyclerView
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

class AdapterItemClickListener(
    private val adapter: HorizontalRecommendRecyclerView.Adapter,
    private val appInfo: AppDetailInfoProtos.AppDetailInfo,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeViewClick(view)
        adapter.appCard?.onAppItemClick(view, appInfo, position)
        tracker.afterViewClick(view)
    }
}
