package com.brilatia.aegon.aigc.pages.works.history

import android.view.View
import androidx.lifecycle.lifecycleScope
import banner.BannerCardView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import com.brilatia.aegon.main.activity.ApkDescriptionHandler
import com.brilatia.aegon.person.activity.PreRegisterDebugActivity
import com.brilatia.aegon.signstuff.apk.ApkInstallDialog
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import tracking.ClickTracker

/**
 * Click dispatcher keyed by type. The target must be the class each branch casts to.
 */
class ActionClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                val fragment = target as AigcHistoryFragment
                // A snapshot is taken so that selection changes during the coroutine don't alter
                // the works being deleted.
                val works = fragment.selectedWorks.toList()
                // The deletion runs in the fragment's lifecycleScope and is cancelled with its
                // lifecycle.
                fragment.lifecycleScope.launch {
                    fragment.deleteWorks(works)
                }
                tracker.afterClick(v)
            }
            1 -> {
                // Types 1 and the default branch hand off without tracker calls here.
                OperationToolsActivity.handleClick(target as OperationToolsActivity, v)
            }
            2 -> {
                val activity = target as CommentThirdActivity
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                activity.showInput(true)
                tracker.afterClick(v)
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                PreRegisterAutoDownloadUtil.getPendingPackages().clear()
                PreRegisterAutoDownloadUtil.deeplinkPackages.clear()
                val packages = PreRegisterAutoDownloadUtil.deeplinkPackages.joinToString(";")
                // The stored value is written before refresh() and updateView(), so both run after
                // the preference is replaced.
                PreferenceStore.putData(
                    PreRegisterAutoDownloadUtil.getAppContext(),
                    "PreRegister_FromDeeplinkPackages",
                    packages
                )
                PreRegisterAutoDownloadUtil.refresh()
                (target as PreRegisterDebugActivity).updateView()
                tracker.afterClick(v)
            }
            4 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                val dialog = target as ApkInstallDialog
                // The dialog is closed before starting the next screen, which uses the dialog's
                // activity base context.
                dialog.close()
                ApkDescriptionHandler.start(dialog.activity.baseContext, dialog.state)
                tracker.afterClick(v)
            }
            else -> {
                // Every unlisted type ends here.
                BannerCardView.handleClick(target as BannerCardView, v)
            }
        }
    }
}
