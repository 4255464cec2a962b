/*
 * Builds items for the chat list. A cut-line item stores its notice text and four padding values
 * as extras under plain keys. The message items come from the message array of a ChatRsp.
 */
package app.chat.message2

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatMsg
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp

object ChatItemFactory {

    fun createCutLine(
        content: String,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
    ): MessageMultipleItem {
        // The cut line has no ChatMsg, so its messageId is empty. Its values go in under a null
        // class, so anyone reading them must also pass a null class and these exact keys.
        val item = MessageMultipleItem(MessageItemType.CUT_LINE, null, false)
        item.putExtra(null, "cut_line_notice", content)
        item.putExtra(null, "cut_line_padding_left", paddingLeft)
        item.putExtra(null, "cut_line_padding_top", paddingTop)
        item.putExtra(null, "cut_line_padding_right", paddingRight)
        item.putExtra(null, "cut_line_padding_bottom", paddingBottom)
        return item
    }

    fun buildMessageItems(data: ChatRsp): ArrayList<MessageMultipleItem> {
        val messages: Array<ChatMsg?> = data.msgs
        val messageItems = arrayListOf<MessageMultipleItem>()
        val size = messages.size
        var index = 0
        while (index < size) {
            val message = messages[index]
            // Null entries are skipped, so the list can be shorter than msgs. For example, [a,
            // null, b] gives two items, each marked RECEIVED and not history.
            message?.let {
                MessageMultipleItem(MessageItemType.MESSAGE, message, false).also {
                    it.direction = MessageStatus.RECEIVED
                    messageItems.add(it)
                }
            }
            index++
        }

        return messageItems
    }

}
