/*
 * Runs one of three deferred actions on an untyped target chosen by actionType: reporting a
 * RecyclerView, hooking a CusRecyclerView to an enclosing swipe-refresh layout, or cancelling a
 * clean task.
 */
package app.card.grid

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.common.views.CusRecyclerView
import app.config4.SwipeRefreshScrollListener
import com.google.android.gms.measurement.internal.z0_2
import tmsdk.fg.module.cleanV2.ICleanTaskCallBack

class ActionRunnable(val target: Any, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> DatongTracker.reportRecyclerView(target as RecyclerView)
            1 -> (target as CusRecyclerView).run {
                // A non-null layout means an earlier run already hooked it, so the listener is
                // added only once; a failed search stores null, so a later run searches again.
                if (this.swipeRefreshLayout != null) {
                    z0_2.b("CusRecyclerViewLog", "已经添加过监听, 忽略")
                    return
                }
                searchDepth = 0
                val layout = findSwipeRefreshLayout(this)
                swipeRefreshLayout = layout
                if (layout != null) {
                    addOnScrollListener(SwipeRefreshScrollListener(layout))
                } else {
                    z0_2.b("CusRecyclerViewLog", "找了,但是没有找到, 忽略")
                }
            }
            else -> (target as ICleanTaskCallBack).onCleanCanceled()
        }
    }
}
