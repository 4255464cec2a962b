/*
 * Runs one of several unrelated jobs chosen by the action code, casting target to whatever that
 * job needs. Action 0 filters an AppTagListActivity's tags down to user-used or app tags, sorts
 * them, and shows either them or an empty message. Action 1 launches an installed package from the
 * auto-open list and reports the open. Action 2 starts a VIP milestone dialog's entry animation,
 * and action 3 reads the Firebase messaging token when auto-init is on. Any other code writes the
 * profile installer's profile for a Context. A target of the wrong type for its action throws
 * ClassCastException when run.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.brilatia.aegon.app.client.AppInstallChecker
import com.brilatia.aegon.app.model.AppTag
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.google.firebase.messaging.FirebaseMessaging
import app.report.DownloadStatReporter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class TaskRunnable(val target: Any, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val activity = target as AppTagListActivity
                // The list is rebuilt on every run, so repeated runs don't pile up duplicate tags.
                activity.tagList = ArrayList()
                activity.appDetailInfo?.tags?.let {
                    if (it.isNotEmpty()) {
                        for (i in activity.appDetailInfo!!.tags.indices) {
                            val tag = activity.appDetailInfo!!.tags[i]
                            if (tag.isUserUse || tag.isAppTag) {
                                activity.tagList.add(tag)
                            }
                        }
                        // The filtered list is written back into appDetailInfo.tags, so later
                        // readers see only the kept tags. Null or empty tags are left untouched
                        // and tagList stays empty, which leads to the no-label message.
                        activity.appDetailInfo!!.tags = activity.tagList.toTypedArray()
                    }
                }
                Collections.sort(activity.tagList, AppTag.UserUseComparator())
                if (activity.tagList.size > 0) {
                    activity.tagAdapter.setNewData(activity.tagList)
                    activity.multiTypeRecyclerView.showContent()
                } else {
                    activity.multiTypeRecyclerView.showErrorMessage(activity.context.getString(R.string.there_is_no_label))
                }
                // The refresh spinner is stopped in both outcomes before the options menu is
                // rebuilt.
                activity.multiTypeRecyclerView.swipeRefreshLayout!!.isRefreshing = false
                activity.invalidateOptionsMenu()
            }
            1 -> {
                val appContext: Context = CommunityApplicationLike.getContext()
                val packageName = target as String
                // Opens the app for every matching entry of the auto-open list
                for (autoOpenName in AppInstallChecker.autoOpenPackageNames.orEmpty()) {
                    if (autoOpenName == packageName) {
                        val packageManager = appContext.packageManager
                        // A package with no launch intent leaves intent null, so nothing starts,
                        // but the open is still reported below.
                        var intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an Activity.
                        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            intent?.let { appContext.startActivity(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val params = HashMap<String, Any?>(1)
                        params["open_type"] = 2
                        params["package_name"] = packageName
                        // The reporter gets a new, detached View built on the app context because
                        // no on-screen view is at hand here.
                        DownloadStatReporter.reportView(View(appContext), "AppClickToOpen", params)
                    }
                }
            }
            2 -> {
                val dialog = target as VipMilestoneNoticeDialog
                VipMilestoneNoticeDialog.startEnterAnimation(dialog)
            }
            3 -> {
                val messaging = target as FirebaseMessaging
                if (messaging.isAutoInitEnabled) {
                    // The token getter is called only for its effect; the returned value is not
                    // used.
                    messaging.token
                }
            }
            else -> {
                val context = target as Context
                androidx.profileinstaller.ProfileInstaller.writeProfile(context)
            }
        }
    }
}
