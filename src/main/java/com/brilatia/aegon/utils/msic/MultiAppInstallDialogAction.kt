/*
 * Dialog callback that starts installing several downloaded apps in the lifecycle scope of the top
 * activity, then clicks the given view.
 */
package com.brilatia.aegon.utils.msic

import android.content.Context
import android.view.View
import app.globals.ActivityStack
import com.afollestad.materialdialogs.MaterialDialog
import com.brilatia.aegon.download.DownloadTask
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MultiAppInstallDialogAction(
    private val mContext: Context, private val taskList: List<DownloadTask>, private val view: View
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        (ActivityStack.getInstance().getTopActivity() as? LifecycleOwner)?.lifecycleScope?.launch {
            startManagerOrAutoInstallMultiApps(mContext, taskList, "InstallPackUtilsMultiApps")
        }
        // This click happens whether or not the install was launched, and it does not wait for the
        // launched coroutine to finish.
        view.performClick()
    }
}
