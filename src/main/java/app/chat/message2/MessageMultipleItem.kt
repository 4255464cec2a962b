/*
 * Holds one chat list entry: its kind, an optional server message, and client-side state such as
 * direction, send status, selection and hot-word exposure. Extras live in an insertion-ordered
 * map, and a key can be prefixed by a class name, so code that shares a key must pass the same
 * class. The adapter view type is the kind's ordinal, and toString numbers and summarises the
 * message parts.
 */
package app.chat.message2

import app.chat.message3.MessageItemType as ChatContentType
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatMsg
import java.util.concurrent.atomic.AtomicLong

/**
 * 消息项目的具体数据
 */
class MessageMultipleItem(
    val messageItemType: MessageItemType,
    val chatMsg: ChatMsg?,
    var historyMsg: Boolean
) : MultiItemEntity {
    /**
     * Built from the creation time in milliseconds plus a process-wide sequence number, for example
     * "1700000000000_42".
     */
    val clientId: String = "${System.currentTimeMillis()}_${nextSeq.getAndIncrement()}"

    private companion object {
        /**
         * This counter is shared by all instances, so two items made in the same millisecond still
         * get different clientIds.
         */
        val nextSeq = AtomicLong(0)
    }
    var direction = MessageStatus.UNDEFINED
    var sendStatus = MessageType.UNDEFINED
    var selected = false
    /** Set once the hot-word chips of this message were reported as seen (MessageTextHotWordItemView). */
    var hotWordsExposed = false
    var tags = hashMapOf<String, Any?>()
    private val extras = linkedMapOf<String, Any?>()

    fun putExtra(clazz: Class<*>?, key: String, value: Any?) {
        // With a class, key "x" becomes "<class name>-x". With null it stays "x", so getExtra only
        // finds the value when given the same class.
        val realKey = if (clazz != null) {
            "${clazz.name}-$key"
        } else {
            key
        }
        extras[realKey] = value
    }

    fun getExtra(clazz: Class<*>?, key: String): Any? {
        val realKey = if (clazz != null) {
            "${clazz.name}-$key"
        } else {
            key
        }
        return extras[realKey]
    }

    val messageId: String
        get() {
            // This is empty whenever chatMsg is null, as it is for cut-line items.
            return chatMsg?.messageId ?: ""
        }

    override fun getItemType(): Int {
        return messageItemType.ordinal
    }

    override fun toString(): String {
        // Each part is numbered from 1. For example, a text part followed by an apps part gives "1
        // type(text),2 type(app size: n),".
        val item = chatMsg?.let { msg ->
            msg.items.map { chatMsgItem ->
                if (chatMsgItem.type == ChatContentType.TEXT_ONLY.cmd) {
                    "${chatMsgItem.type}(${chatMsgItem.text.text}),"
                } else if (chatMsgItem.type == ChatContentType.TEXT_AND_HOT_WORD.cmd) {
                    "${chatMsgItem.type}(text: ${chatMsgItem.text?.text})-(hot_word size: ${chatMsgItem.hotWords?.words?.size}),"
                } else if (chatMsgItem.type == ChatContentType.APPS.cmd) {
                    "${chatMsgItem.type}(app size: ${chatMsgItem.cardItems?.data?.size}),"
                } else {
                    "${chatMsgItem.type},"
                }
            }
        }?.mapIndexed { index, s ->
            "${index + 1} $s"
        }?.joinToString("")
        return "MessageMultipleItem(" +
                "itemType=$messageItemType," +
                " chatMsgItems=${
                    item?.let { " ($it) " } ?: " chatMsg 为空 "
                }," +
                " historyMsg=$historyMsg"
    }
}
