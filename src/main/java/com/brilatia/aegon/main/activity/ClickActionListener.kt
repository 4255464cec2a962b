/*
 * One click listener serves three targets, chosen by actionType. Each action runs between
 * ClickTracker onClickStart and onClickEnd for the clicked view. With 0, an AppManagerActivity
 * handles back. With 1, a WebPageFragment loads its page URL. Any other value starts a new chat
 * from a ChatToolBarView: it sets a new session id, runs the bottom callback, adds a cut-line
 * message and calls initSession. The target is cast without a check, so an actionType that does
 * not match the target's type throws ClassCastException.
 */
package com.brilatia.aegon.main.activity

import android.view.View
import app.chat.message2.ChatItemFactory
import app.chat.message.ChatMessageManager
import app.chat.ChatToolBarViewModel
import com.brilatia.aegon.chat.itemview.page.ChatToolBarView
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import tracking.ClickTracker

class ClickActionListener(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val activity = target as AppManagerActivity
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(v)
                activity.onBackPressed()
                clickTracker.onClickEnd(v)
            }

            1 -> {
                val fragment = target as WebPageFragment
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(v)
                fragment.loadPageUrl()
                clickTracker.onClickEnd(v)
            }

            else -> {
                val chatToolBarView = target as ChatToolBarView
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(v)
                chatToolBarView.pageModel
                val viewModel = chatToolBarView.viewModel
                val messageManager = viewModel.chatPageModel
                // The session id is replaced first, so the cut line added and the initSession call
                // below both come after the change.
                messageManager.sessionId = ChatMessageManager.makeSessionId()
                messageManager.bottomCallback?.invoke()

                // Inserts a divider labelled with the chat_new_conversation string from the
                // application context; the numeric arguments are passed as they stand.
                viewModel.chatPageModel.addMessage(
                    ChatItemFactory.createCutLine(
                        CommunityApplicationLike.getContext()
                            .getString(R.string.chat_new_conversation),
                        0,
                        24,
                        0,
                        0
                    )
                )
                viewModel.initSession()
                // Tags the beginNewConversation view with the element id reset_button for Datong
                // tracking.
                DatongTracker.bindElementId(
                    chatToolBarView.beginNewConversation,
                    "reset_button",
                    false
                )
                chatToolBarView.pageModel
                clickTracker.onClickEnd(v)
            }
        }
    }
}
