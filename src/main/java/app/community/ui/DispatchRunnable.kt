/*
 * Any type other than 0 or 1 is treated as the big-file screen finishing its load. target must
 * match what its type expects or run throws ClassCastException.
 */
package app.community.ui

import android.view.KeyEvent
import android.view.View
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.clean.activity.BigFileCleanActivity
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtyEmailBindView

// type selects which of the shared runnable bodies is executed
class DispatchRunnable(val target: KeyEvent.Callback, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> CmtyEmailBindView.showEmailKeyboard(target as CmtyEmailBindView)
            1 -> (target as AppDetailActivity).finish()
            else -> {
                val activity = target as BigFileCleanActivity
                // Attaches the adapter first, then branches on its item count. With zero items it
                // shows the empty-load failure text and makes delete unclickable. Otherwise it
                // reveals the select-all area, hides loading and makes delete clickable.
                activity.bigFiles.adapter = activity.getBigFileAdapter()
                if (activity.getBigFileAdapter().itemCount == 0) {
                    activity.loadingView.showFailureCode(R.string.load_failed_empty)
                    activity.getDeleteButton().isClickable = false
                } else {
                    activity.selectAllArea.visibility = View.VISIBLE
                    activity.loadingView.showLoading(false)
                    activity.getDeleteButton().isClickable = true
                }
            }
        }
    }
}
