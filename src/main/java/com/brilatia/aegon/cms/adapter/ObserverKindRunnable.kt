package com.brilatia.aegon.cms.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import app.task.MessageBuilder
import com.brilatia.components.xinstaller.XApkInfo
import com.community.main.me.MeFragment
import app.card.points.MyLorroTor
import installer.TaskObserver
import app.prefs.XInstallerLogger

/**
 * The types of param1 and param2 depend on mode; a mismatch fails the casts. The install-chain
 * failure kind that R8 had merged in had no caller and is dropped.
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
                // The expand toggle shows only when the laid-out lines are more than the limit.
                // Equal counts hide it.
                val viewVisibility =
                    if (parentView.mAllViews.size > parentView.maxLines) View.VISIBLE else View.GONE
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
                param1.jumpToPage((param2 as MyLorroTor).couponUrl)
            }
        }
    }
}
