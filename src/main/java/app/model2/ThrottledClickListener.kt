/*
 * Base ItemClickListener that drops any click arriving within 500 ms of the last accepted one.
 * Before delegating to onItemClicked, it stores the item's SearchParams on the top activity when
 * that activity is a BaseActivity. onItemClick is final, so subclasses supply only getItemParams
 * and onItemClicked.
 */
package app.model2

import android.view.View
import app.banner.ItemClickListener
import app.globals.ActivityStack
import com.brilatia.aegon.main.base.BaseActivity
import params.SearchParams

abstract class ThrottledClickListener : ItemClickListener {
    var lastClickTime: Long = 0
    final override fun onItemClick(position: Int, view: View) {
        // The timer moves only on accepted clicks: with a click accepted at t=1000, one at 1300 is
        // dropped and one at 1500 passes.
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            lastClickTime = System.currentTimeMillis()
            val searchParams = getItemParams(position, view)
            val activity = ActivityStack.getInstance().getTopActivity()
            if (activity is BaseActivity) {
                // A scene of 6000 is replaced by the activity's own page scene before the params
                // are stored.
                if (searchParams.scene == 6000L) {
                    searchParams.scene = activity.getPageScene()
                }
                activity.searchParams = searchParams
            }
            onItemClicked(position, view)
        }
    }

    abstract fun getItemParams(position: Int, view: View): SearchParams
    abstract fun onItemClicked(position: Int, view: View)

}
