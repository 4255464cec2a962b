/*
 * Adapter item-click listener with the same flow as ThrottledClickListener, but with a 10 ms
 * window, nullable params and an onItemClick that is not final. getItemParams runs before
 * onItemClicked, so the top BaseActivity already holds the item's SearchParams when the handler
 * runs.
 */
package app.model2

import android.view.View
import com.brilatia.aegon.main.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import app.globals.ActivityStack
import params.SearchParams

abstract class ThrottledItemClickListener : BaseQuickAdapter.OnItemClickListener {
    var lastClickTime: Long = 0

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (System.currentTimeMillis() - lastClickTime >= 10) {
            lastClickTime = System.currentTimeMillis()
            val searchParams = getItemParams(position, view)
            // Null params skip only the activity update; onItemClicked still runs for every
            // accepted click.
            if (searchParams != null) {
                val activity = ActivityStack.getInstance().getTopActivity()
                if (activity is BaseActivity) {
                    // A scene of 6000 becomes the activity's page scene, as in the non-adapter
                    // listener.
                    if (searchParams.scene == 6000L) {
                        searchParams.scene = activity.getPageScene()
                    }
                    activity.searchParams = searchParams
                }
            }
            onItemClicked(adapter, view, position)
        }
    }

    abstract fun getItemParams(position: Int, view: View): SearchParams?

    abstract fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
