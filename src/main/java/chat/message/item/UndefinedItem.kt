/*
 * Shows the chat_type_undefined layout as it is; convert binds no data to it.
 */
package chat.message.item

import app.chat.message2.MessageMultipleItem
import chat.ChatItemProvider
import com.brilatia.aegon.chat.adapter.MessageViewHolder
import com.zendedex.community.R

class UndefinedItem : ChatItemProvider() {
    override val layoutId: Int
        get() = R.layout.chat_type_undefined

    override fun convert(helper: MessageViewHolder, item: MessageMultipleItem) {
    }
}
