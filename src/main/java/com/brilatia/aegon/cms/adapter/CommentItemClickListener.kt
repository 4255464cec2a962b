/*
 * Routes a click to one of three actions by the integer type, casting target and data to the types
 * that branch expects. Every branch is wrapped in ClickTracker enter and end calls. Type 0 hands a
 * draft's comment parameters to the adapter's draft callback, type 1 opens a top-up entry's CMS
 * link, and any other type opens the file behind a file row.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.view.View
import com.brilatia.aegon.person.model.CommentPostParams
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import com.community.card.TopUpEntryCard.TopUpDetailViewHolder
import com.community.card.TopUpEntryCard.TopUpEntryCard
import tracking.ClickTracker
import app.clean2.FileViewHolder
import file2.FileEntry
import app.filetools.FileUtils2

internal class CommentItemClickListener(private val type: Int, private val target: Any, private val data: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val that = target as CommentDraftAdapter

                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                // Nothing is edited when either the adapter's draftCallback or the draft's
                // commentParam is null.
                that.draftCallback?.let { callback ->
                    (data as CommentPostParams).commentParam?.let { callback.onEditDraft(it) }
                }

                clickTracker.onClickEnd(v)
            }
            1 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val topUpSuKaRequest = CmsResponseProtos.CmsItemList()
                // The top-up info's open config goes through AppNavigator.copyOpenConfig into a
                // new CmsItemList, and the holder's context is used to open it.
                topUpSuKaRequest.openConfig = AppNavigator.copyOpenConfig((target as TopUpInfo).openConfig)
                AppNavigator.openCmsItem((data as TopUpDetailViewHolder).itemView.context, topUpSuKaRequest)

                clickTracker.onClickEnd(v)
            }
            else -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val context = (target as FileViewHolder).itemView.context
                // The file is opened only when the row's context is an Activity; otherwise the
                // click is only tracked.
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    FileUtils2.openFile(activity, (data as FileEntry).path)
                }

                clickTracker.onClickEnd(v)
            }
        }
    }
}
