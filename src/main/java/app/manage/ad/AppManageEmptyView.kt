/*
 * Empty and load-failure view for the app management list. It inflates its layout into itself and
 * exposes the failure text, reload button and history text for callers to fill.
 */
package app.manage.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.zendedex.community.R

class AppManageEmptyView(context: Context) : FrameLayout(context) {
    /**
     * Looked up lazily, so each lookup happens after init has inflated the layout.
     */
    val loadFailedTv: BearIpAnimationView by lazy { findViewById(R.id.load_fail_tv) }
    val loadFailedRefreshButton: Button by lazy { findViewById(R.id.load_fail_reload_bt) }
    val loadFailedAllHistoryTv: TextView by lazy { findViewById(R.id.load_fail_history_tv) }
    val emptyRoot: View by lazy { findViewById<View>(R.id.al_list_empty_layout) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_app_manage_empty_view, this, true)
    }

    /**
     * Padding goes to the inner empty root instead of this frame.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        emptyRoot.setPadding(left, top, right, bottom)
    }

}
