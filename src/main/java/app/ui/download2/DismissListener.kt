/*
 * Runs when the me tab guide sheet is dismissed. On M and later it ORs a fixed flag into the
 * activity's decor systemUiVisibility. It then reports a page-out event for the sheet's
 * dialog_root with the params given at show, clears DialogUtils.meTabGuiderVisible, and finally
 * calls onDismissed.
 */
package app.ui.download2

import android.content.DialogInterface
import android.os.Build
import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissListener(
    private val activity: CommunityMainActivity,
    private val bottomSheet: BottomSheetDialog,
    private val params: LinkedHashMap<String, Any?>,
    private val onDismissed: () -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    var systemUiVisibility = decorView.systemUiVisibility
                    systemUiVisibility = systemUiVisibility or 8192
                    decorView.systemUiVisibility = systemUiVisibility
                }
            }
        }
        // The event is reported before onDismissed runs, so it precedes the caller's follow-up.
        val view = bottomSheet.findViewById<View>(R.id.dialog_root)
        DatongTracker.reportEvent("pgout", view, params, null as String?)
        DialogUtils.meTabGuiderVisible = false
        onDismissed()
    }
}
