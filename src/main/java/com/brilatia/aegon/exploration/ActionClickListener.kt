/*
 * Runs one of three actions on a click, chosen by the integer code given at construction, and
 * casts the held target to the activity or view that action drives. Each action runs between
 * ClickTracker's beforeClick and afterClick on the clicked view. The skip action sets the
 * exploration manager's tab to position 0. The login action clicks the terms-of-service checkbox.
 * Any other code hides a text message view, removes its item from the page adapter, marks it for
 * resend and sends its first text item again with tracking parameters.
 */
package com.brilatia.aegon.exploration

import android.view.KeyEvent
import android.view.View
import app.chat.message2.MessageStatus
import app.chat.message2.MessageType
import app.chat.message.ChatMessageManager
import app.chat.message3.MessageItemViewModel
import app.chat.message3.TextMessageLogger
import app.chat.message3.TextMessageView
import app.chat.message3.TextMessageViewModel
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Handles a click according to actionType. The target is cast to the class that type expects, so a
 * mismatched pair throws ClassCastException on click. (BIND_CARD_ACTION, the bind card's info tap
 * that R8 had merged in, has no caller in the app: UnBindToolsCard handles that tap itself.)
 */
class ActionClickListener(
    val target: KeyEvent.Callback,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Codes passed as actionType. onClick matches SKIP_ACTION and LOGIN_READY_ACTION by name, and
     * BIND_CARD_ACTION, like any other value, reaches the else branch.
     */
    companion object {
        const val SKIP_ACTION: Int = 0
        const val LOGIN_READY_ACTION = 1
        const val BIND_CARD_ACTION = 2
    }


    /**
     * Every branch wraps its work in beforeClick and afterClick on the
     * same view.
     */
    override fun onClick(view: View) {
        when (actionType) {
            SKIP_ACTION -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as ExplorationActivity).explorationCategoryPage.explorationManager.setTabPosition(0)
                tracker.afterClick(view)
            }
            LOGIN_READY_ACTION -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as LoginReadyActivity).termsOfServiceCheckBoxView.performClick()
                tracker.afterClick(view)
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                // Removes the message item from the list and sends its text again
                val messageView = target as TextMessageView<*>
                // The view is hidden before the lookup, so it stays gone even when the item is not
                // found and nothing is resent.
                messageView.visibility = View.GONE
                // A null page model and an item missing from the model both give -1, and -1 skips
                // both removal and resending.
                val position = messageView.pageModel?.indexOfMessage((messageView.viewModel as TextMessageViewModel).itemData) ?: -1
                if (position < 0) {
                    TextMessageLogger.logger.info("\u79fb\u9664\u65f6, item position \u4e3a\u7a7a")
                } else {
                    // With a null pageModel or adapter the item stays in the list, but the message
                    // below is still resent.
                    messageView.pageModel?.let { pageModel ->
                        val adapter = pageModel.adapter
                        if (adapter == null) {
                            ChatMessageManager.log.info("dismissItemView \u65f6, messageAdapter \u4e3a\u7a7a")
                        } else {
                            adapter.remove(position)
                        }
                    }
                    (messageView.viewModel as TextMessageViewModel).itemData?.direction = MessageStatus.RESEND_REMOVE
                    // Parameters start from the tracked view parameters of the message root
                    // layout. The two extra keys get fixed values when the view has an activity
                    // and empty strings when it does not.
                    val params = HashMap<String, Any>()
                    params.putAll(DatongTracker.getViewParams(messageView.messageRootLL))
                    params["dt_pgid"] = if (messageView.activity != null) "page_dialogue_answer_distribute" else ""
                    params["scene"] = if (messageView.activity != null) 6998L else ""
                    val viewModel = messageView.viewModel
                    // Only the first item's text is resent. A null or empty item list, or a null
                    // anywhere in the text chain, leaves text as the empty string.
                    val items = (messageView.viewModel as MessageItemViewModel).itemData?.chatMsg?.items
                    var text = ""
                    if (items != null && items.isNotEmpty()) {
                        items[0]?.text?.text?.let { text = it }
                    }
                    val message = (messageView.viewModel as TextMessageViewModel).itemData
                    // A send status maps to its resend counterpart, so HOT_WORD_MSG_SEND becomes
                    // HOT_WORD_MSG_RESEND. Other statuses pass through unchanged, and a null
                    // message or null status gives UNDEFINED.
                    val type = message?.let {
                        when (it.sendStatus) {
                            MessageType.CUS_MSG_SEND -> MessageType.CUS_MSG_RESEND
                            MessageType.HOT_WORD_MSG_SEND -> MessageType.HOT_WORD_MSG_RESEND
                            else -> it.sendStatus
                        } ?: MessageType.UNDEFINED
                    } ?: MessageType.UNDEFINED
                    viewModel.sendMessage(text, type, params)
                }
                // This call is outside the position check, so it runs even when nothing was
                // removed or resent.
                tracker.afterClick(view)
            }
        }
    }
}
