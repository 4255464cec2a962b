package chat

import android.content.Context
import app.chat.message.ChatMessageManager
import app.chat.message2.MessageMultipleItem
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.chat.adapter.MessageViewHolder

abstract class ChatItemProvider {
    var chatActivity: ChatActivity? = null
    var helper: ChatMessageManager? = null
    /**
     * Reading context before it is assigned throws, since it is lateinit.
     */
    lateinit var context:Context

    abstract fun convert(helper: MessageViewHolder, item: MessageMultipleItem)
    abstract val layoutId: Int
}
