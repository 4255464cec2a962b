/*
 * Handles a pre-registration push broadcast. The intent needs an action and non-empty title,
 * content and package name, or it is dropped. Only the "NOTIFY_CLICK" action does anything: it
 * reports the click to AppClientStats and DatongTracker, asks AppUtils to install the named
 * package, and then opens the download tab of the app manager. Any other action is ignored.
 */
package com.brilatia.aegon.push.reserve

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import app.globals.AppContextHolder
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.main.CommunityMainActivity
import popup.PopContentFormatter
import app.booster.task.AppUtils
import params.SearchParams

class ReservePushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action ?: return
        val title = intent.getStringExtra("NOTIFY_TITLE")
        val content = intent.getStringExtra("NOTIFY_CONTENT")
        val packageName = intent.getStringExtra("NOTIFY_PACKAGE_NAME")
        // An empty string counts as missing, so a push without any one of the three extras
        // produces no stats, no install and no navigation.
        if (title.isNullOrEmpty() || content.isNullOrEmpty() || packageName.isNullOrEmpty()) {
            return
        }
        if (action == "NOTIFY_CLICK") {
            AppClientStats.report(AppClientEvent.PUSH_PRE_REGIST)
            val extMap = hashMapOf(
                "pop_type" to "push_pre_regist",
                "pop_content" to PopContentFormatter.format(title + content),
                "eid" to "pop",
                "report_element" to "pop",
                "package_name" to packageName,
                "source_push_type" to "push_pre_regist",
                "pop_first_type" to "2"
            )
            // A fresh detached View is only the target for the exposure and click events, and both
            // events share the same extMap.
            val view = View(context)
            DatongTracker.trackExposure(view, "pop", extMap, false)
            DatongTracker.trackEvent("clck", view, extMap, null)
            val searchParams = SearchParams.create().apply {
                sourcePushType = "push_pre_regist"
            }
            // The install is requested before navigation. startActivities then builds a back stack
            // with CommunityMainActivity under AppManagerActivity, so Back from the download tab
            // lands on the community main screen. FLAG_ACTIVITY_NEW_TASK is set because a
            // receiver's context is not an Activity.
            AppUtils.installAppByPackage(context, packageName, searchParams, null)
            // jump to app download manager
            context.startActivities(
                arrayOf(
                    Intent(AppContextHolder.context, CommunityMainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    AppManagerActivity.IntentFactory.createIntent(
                        AppContextHolder.context, "download",
                        linkedMapOf(
                            "tabParam" to "download",
                            "pop_content" to PopContentFormatter.format(title + content),
                            "pop_type" to "push_pre_regist",
                            "eid" to "pop",
                            "package_name" to packageName,
                            "source_push_type" to "push_pre_regist",
                            "pop_first_type" to "2"
                        )
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            )
        }
    }
}
