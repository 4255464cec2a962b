package com.brilatia.aegon.cms.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import app.task.MessageBuilder
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.exception.XInstallerException
import com.community.main.me.MeFragment
import app.card.points.MyLorroTor
import app.install.chain.SimpleInstallChainRunnable
import installer.TaskObserver
import installer.XApkInstallTask
import app.prefs.XInstallerLogger
import app.card5.CardItem

/**
 * The types of param1 and param2 depend on mode; a mismatch fails the casts.
 */
class ObserverKindRunnable(
    val mode:Int,
    val param1:Any?,
    val param2:Any?
) : Runnable {
    override fun run() {
        when (mode){
            0->{
                val parentView = (param2 as TagFlowLayout)
                // The expand toggle shows only when content needs more lines than the limit. Equal
                // counts hide it.
                val viewVisibility =
                    if (parentView.displayMaxLines > parentView.maxLines) View.VISIBLE else View.GONE
                (param1 as TextView).visibility = viewVisibility
            }
            1->{
                val observer: TaskObserver = param1 as TaskObserver
                val task = param2 as XApkInfo
                // An observer exception is logged, not rethrown, so the caller carries on. Logging
                // uses the installer delegate when set, or android Log otherwise.
                try {
                    observer.onStart(task)
                } catch (e: Exception) {
                    val message = MessageBuilder.build(
                        "Notify install start exception: ", e.message, " ",
                        "InstallObservers|", "tag"
                    )
                    val delegate = XInstallerLogger.delegate
                    if (delegate != null) {
                        delegate.w("XInstaller|InstallObservers|", message)
                    } else {
                        Log.w("XInstaller|InstallObservers|", message)
                    }
                }
            }
            2->{
                (param1 as MeFragment).needRefresh = true
                param1.jumpToPage(((param2 as CardItem) as MyLorroTor).couponUrl)
            }
            else->{
                val runnable = param1 as SimpleInstallChainRunnable
                val task: XApkInstallTask = runnable.installTask
                val xApk = task.xApk
                // The failure code comes from an XInstallerException, otherwise 6006. A null
                // exception fails with "unknown exception".
                val t = param2 as Exception?
                task.fail(if (t is XInstallerException) t.code else 6006, xApk, t?.message ?: "unknown exception")
            }
        }
    }
}
