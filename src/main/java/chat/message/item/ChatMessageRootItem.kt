/*
 * Binds a chat message whose content is a list of typed sub-items. It first picks the avatar side
 * from the sender flag, then fills a container with one sub-view per item type. Sub-views and
 * their view models are cached in the view holder's attributes map, keyed by item type. When a
 * holder is reused, every cached view is hidden first. Views for types seen again are shown and
 * updated, and views for new types are built, added and stored. Each shown or created sub-view
 * goes to trackItemExposure, which builds the report parameters and picks the reporter by item
 * type.
 */
package chat.message.item

import android.view.View
import android.widget.LinearLayout
import androidx.room.o_2
import app.chat.message2.MessageMultipleItem
import app.chat.message3.MessageAppItemView
import app.chat.message3.MessageAppItemViewModel
import app.chat.message3.MessageItemAction
import app.chat.message3.MessageItemView
import app.chat.message3.MessageItemViewModel
import app.chat.message3.MessageItemViewHelperLog
import app.chat.message3.MessageItemType
import app.chat.message3.MessageTextHotWordItemView
import app.chat.message3.HotWordItemViewModel
import app.chat.message3.TextMessageView
import app.chat.message3.TextMessageViewModel
import app.chat.message3.VoteMessageView
import app.chat.message3.VoteViewModel
import app.chatreport.ChatReporter
import app.image.ImageLoader
import chat.ChatItemProvider
import com.brilatia.aegon.chat.adapter.MessageViewHolder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.CircleImageView
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item
import logging.Logger2

class ChatMessageRootItem constructor() : ChatItemProvider() {
    override val layoutId: Int get() = R.layout.chat_type_message_root

    override fun convert(helper: MessageViewHolder, item: MessageMultipleItem) {
        val avatarLeftChatMsg = helper.getView<CircleImageView>(R.id.chat_message_item_avatar_sender)
        val avatarRightChatMsg = helper.getView<CircleImageView>(R.id.chat_message_item_avatar_receive)
        val headImgView: CircleImageView
        // A null chatMsg or a false flag counts as received, so the receive-side avatar is shown;
        // after this branch exactly one of the two avatars is visible.
        if (item.chatMsg?.isUserSend == true) {
            headImgView = avatarLeftChatMsg
            headImgView.visibility = View.VISIBLE
            avatarRightChatMsg.visibility = View.GONE
        } else {
            headImgView = avatarRightChatMsg
            headImgView.visibility = View.VISIBLE
            avatarLeftChatMsg.visibility = View.GONE
        }
        // A missing avatar URL becomes an empty string, and the request options carry
        // icon_chat_empty.
        ImageLoader.loadWithOptions(context, item.chatMsg?.senderInfo?.avatar ?: "", headImgView, ImageLoader.sizedRequestOptions(R.drawable.icon_chat_empty))

        val messageContainer = helper.getView<LinearLayout>(R.id.chat_message_content_container)

        // Nothing below runs when the container lookup gives null.
        messageContainer?.let {
            val messageItems = item.chatMsg?.items

            // The holder's attributes must hold only entries of this shape. The map belongs to the
            // holder and outlives a single bind, which is what lets views be reused. As a
            // LinkedHashMap, it iterates in insertion order.
            @Suppress("UNCHECKED_CAST")
            val currentItemViews = helper.attributes as LinkedHashMap<String, Pair<MessageItemView<*>, MessageItemViewModel>>
            logger.info("本条消息的子条数为: ${messageItems?.size}, mapSize: ${currentItemViews.size}, map: $currentItemViews")
            // 首先将View隐藏
            currentItemViews.forEach { (_, value) ->
                value.first.visibility = View.GONE
            }

            // Items are handled in list order; a null items list skips the loop and leaves every
            // cached view hidden.
            messageItems?.forEach {
                // An item with a null or empty type is skipped; return@forEach moves on to the
                // next item rather than leaving convert.
                it.type?.takeIf { it.isNotEmpty() } ?: run {
                    logger.info("item type 为空, 跳过回执")
                    return@forEach
                }

                // At most one view exists per type per holder. If a message has two TEXT_ONLY
                // items, the second finds the view made for the first and updates it again with
                // its own data.
                val existPair = currentItemViews[it.type]
                logger.info("item type:${it.type} form map: $existPair")
                val isHasExist = existPair != null

                // A reused view keeps its place in the container. On rebind, the on-screen order
                // follows when each type was first added to this holder, not this message's item
                // order.
                if (isHasExist) {
                    currentItemViews[it.type]?.first?.visibility = View.VISIBLE
                    trackItemExposure(item, it, currentItemViews[it.type]?.first)

                    // The action passed is UPDATE for a reused view and CREATE, further down, for
                    // a new one.
                    currentItemViews[it.type]?.second?.updateItem(item, it, MessageItemAction.UPDATE)
                } else {
                    MessageItemViewHelperLog.log.info("本次绘制的类型为: ${it.type}" )
                    // Each known type pairs a new view with a view model built from the item and
                    // attached with setModel. Any other type yields null, so nothing is added or
                    // cached and the next bind tries again.
                    val newItemPair = when (it.type) {
                        MessageItemType.TEXT_ONLY.cmd -> {
                            // 纯文本
                            val textView = TextMessageView<TextMessageViewModel>(context, null, 0)
                            val textViewModel = TextMessageViewModel(it)
                            textView.setModel(textViewModel)
                            textView to textViewModel
                        }
                        MessageItemType.TEXT_AND_HOT_WORD.cmd -> {
                            // 带文案的热词
                            val textAndHotWordView = MessageTextHotWordItemView(context, null, 0)
                            val textAndHotWordViewModel = HotWordItemViewModel(it)
                            textAndHotWordView.setModel(textAndHotWordViewModel)
                            textAndHotWordView to textAndHotWordViewModel
                        }
                        MessageItemType.APPS.cmd -> {
                            val messageAppItemView = MessageAppItemView(context)
                            val messageAppItemModel = MessageAppItemViewModel(it)
                            messageAppItemView.setModel(messageAppItemModel)
                            messageAppItemView to  messageAppItemModel
                        }
                        MessageItemType.VOTE.cmd -> {
                            // 投票
                            val messageVoteView = VoteMessageView(context, null, 0)
                            val messageVoteViewModel = VoteViewModel(it)
                            messageVoteView.setModel(messageVoteViewModel)
                            messageVoteView to  messageVoteViewModel
                        }
                        else -> null
                    }
                    // Exposure is tracked before the view is attached to the container; the model
                    // is then filled and the pair is cached under the type.
                    newItemPair?.let { localItem ->
                        trackItemExposure(item, it, localItem.first)
                        messageContainer.addView(localItem.first)
                        // 数据还原
                        localItem.second.updateItem(item, it, MessageItemAction.CREATE)
                        currentItemViews[it.type] = localItem
                    }
                }
            }
        }
    }

    /**
     * Returns at once for a null view. Otherwise it builds the shared parameters and reports
     * through the path chosen by the item's type; types other than the four handled here are not
     * reported.
     */
    fun trackItemExposure(
        itemData: MessageMultipleItem,
        item: Item,
        view: MessageItemView<*>?, // A自定义View，可以描述类型
    ) {
        if (view == null) return

        val params = HashMap<String, Any>().apply {
            put("message_is_sender", if (itemData.chatMsg?.isUserSend == true) "1" else "0")
            put("message_id", itemData.messageId)
            put("chat_message_is_history", if (itemData.historyMsg == true) "1" else "0")
            put("message_text_content", item.text?.text ?: "")
            // This reads the provider's helper property, not a parameter, and falls back to -1
            // when that property or its index is null.
            put("position", this@ChatMessageRootItem.helper?.indexOfMessage(itemData) ?: -1)
        }
        when (item.type) {
            MessageItemType.TEXT_ONLY.cmd -> {
                // The element id joins the sub-item's hashCode with the message's clientId, so
                // hash 123 and clientId abc give 123_abc.
                ChatReporter.reportCardExposure(view, "${item.hashCode()}_${itemData.clientId}", 1293, "talk", params)
            }
            MessageItemType.TEXT_AND_HOT_WORD.cmd -> {
                ChatReporter.reportCardExposure(view, "${item.hashCode()}_${itemData.clientId}", 1292, "greet", params)
            }
            MessageItemType.VOTE.cmd -> {
                ChatReporter.reportCardExposure(view, "${item.hashCode()}_${itemData.clientId}", 1291, "app_feedback", params)
            }
            // The app-list type does not go through ChatReporter: the view and element id go to
            // o_2.m, and a copy of the parameters is attached to the view through DatongTracker.
            MessageItemType.APPS.cmd -> {
                val elementId = "${item.hashCode()}_${itemData.clientId}"
                val reportParams = HashMap<String, Any>()
                reportParams.putAll(params)
                o_2.m(view, elementId)
                DatongTracker.setElementParams(view, reportParams)
            }
        }
    }
    /**
     * Uses the same tag as ChatItemLog.logger.
     */
    companion object {
        val logger = Logger2("MessageItemLog|ChatLog")
    }
}
