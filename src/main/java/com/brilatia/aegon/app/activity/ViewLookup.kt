/*
 * ActivityValueLookup.invoke returns a value that caseIndex picks from target: a child view found
 * by id, an intent extra, a summed file size, a newly built tick scheduler or a directory check.
 * Each branch casts target to its own type. Index 5 has no branch, so it falls to else and casts
 * target to DocumentFileEntry.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.pages.TickCallback
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.zendedex.community.R
import com.community.common.views.CmtyCountDownTextView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.HostTickScheduler
import com.community.common.views.dialog.MalwareDialogView
import file2.DocumentFileEntry

// Lazily resolves a view or value of the given owner, chosen by caseIndex.
class ActivityValueLookup(
    val target: Any,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val c = target
        when (caseIndex) {
            0 -> {
                // Case 0 delegates to OperationToolsActivity.initThirdLazyValue.
                return OperationToolsActivity.initThirdLazyValue(c as OperationToolsActivity)
            }
            1 -> {
                // Reads a boolean extra keyed by the text of the message_back_key string resource.
                // The result is false when the extra is absent.
                return (c as MessageActivity).getIntent().getBooleanExtra(c.getString(R.string.message_back_key), false)
            }
            2 ->{
                return (c as CleanDebugSettingActivity).findViewById<EditText>(R.id.storageRemainSizeEt)
            }
            3->{
                // Total length of the rubbish files, or 0 when launchData, rubbish or the file
                // list is null. Example: files of 100 and 250 give 350.
                return (c as AppCleanFileListActivity).launchData?.rubbish?.getFiles()?.sumOf { it.length } ?: 0.toLong()

            }
            4->{
                return (c as NotificationBlockSettingActivity).findViewById<Toolbar>(R.id.tool_bar)

            }
            6->{
                return (c as CmtyCountDownTextView).findViewById<TextView>(R.id.day_label)

            }
            7->{
                // Each invoke builds a new HostTickScheduler on this view, with a TickCallback on
                // the same view and index 2.
                return (c as CmtyUserMyPointsInfoView).run { HostTickScheduler(this, TickCallback(this, 2)) }

            }
            8->{
                return (c as MalwareDialogView).findViewById<View>(R.id.iv_close)

            }
            else->{
                return (c as DocumentFileEntry).file.isDirectory()
            }
        }
    }

}
