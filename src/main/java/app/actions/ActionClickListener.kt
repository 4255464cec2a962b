/*
 * Handles a click by dispatching on the integer type: 0 treats target as the character edit
 * fragment and data as its Param, then shows a confirmation dialog. Any other value treats target
 * as update info and data as the update dialog activity, then acts on an app update. The casts
 * happen only when a click arrives, so a mismatched target or data throws a ClassCastException at
 * that point, not at construction. Every click is bracketed by the click tracker's start and end
 * calls around the chosen branch.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.core.Logger2
import com.synetix.components.clientupdate.ClientUpdate
import com.synetix.components.clientupdate.DataInfo
import com.synetix.components.clientupdate.UpdateDialogActivity
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.aigc.pages.character.setting.DeleteAccountCancelListener
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.components.xinstaller.DialogClickListener
import com.zendedex.community.R
import tracking.ClickTracker

/**
 * type selects the branch in onClick; target and data are held untyped, and the classes they must
 * have depend on type, so the constructor checks nothing.
 */
class ActionClickListener(
    val type: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {

    /**
     * Builds a modal dialog with the reselect-picture title and tip. OK hands code 1, the fragment
     * and the Param to a DialogClickListener, and Cancel uses a DeleteAccountCancelListener; the
     * view argument is not read.
     */
    private fun onClickAigcUpdatedDialog(v: View) {
        val fragment = target as AigcCharacterEditFragment
        val builder = ModalAlertDialogBuilder(fragment.context)
        builder.setTitle(R.string.aigc_reselect_pic_title)
        builder.setMessage(R.string.aigc_reselect_pic_tip)
        builder.setPositiveButton(
            android.R.string.ok,
            DialogClickListener(1, fragment, data as AigcCharacterEditFragment.Param)
        )
        builder.setNegativeButton(R.string.cancel, DeleteAccountCancelListener()).show()
    }

    /**
     * The platform is checked first; updateType is consulted only when platform is neither
     * "market" nor "other", and an unknown update type does nothing.
     */
    private fun onClickUpdateDialogButton(v: View) {
        val dialog = target as DataInfo
        val activity = data as UpdateDialogActivity
        Logger2.log("update", dialog.updateType)

        if (dialog.platform == "market") {
            val packageName = dialog.packageName
            Logger2.log("market update packageName=$packageName")
            try {
                // Opens the store details page for the package with NEW_TASK added; a missing
                // handler is caught and printed, and the activity is not finished.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else if (dialog.platform == "other") {
            // A null or empty download URL makes a click on the "other" platform do nothing.
            if (!dialog.downloadUrl.isNullOrEmpty()) {
                val url = dialog.downloadUrl
                Logger2.log("Browser update url=$url")
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            when (dialog.updateType) {
                "normal" -> activity.startUpdate(dialog)
                "first_download" -> if (dialog.forceUpdate) {
                    activity.startUpdate(dialog)
                } else {
                    val task = ClientUpdate.getInstance().downloadTask
                    val instance = ClientUpdate.getInstance()
                    val isForceUpdate = dialog.forceUpdate
                    dialog.filePath?.let { path ->
                        task?.let {
                            ClientUpdate.installApk(activity, isForceUpdate, path, it)
                        }
                    }
                }
                "hide_foreground" -> {
                    activity.startUpdate(dialog)
                    // Only a non-forced update closes the dialog activity after starting, so a
                    // forced update keeps it in front.
                    if (!dialog.forceUpdate) {
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        ClickTracker.instance.onClickStart(v)
        when(type) {
            0 -> {
                onClickAigcUpdatedDialog(v)
            }
            else -> {
                onClickUpdateDialogButton(v)
            }
        }
        ClickTracker.instance.onClickEnd(v)
    }
}
