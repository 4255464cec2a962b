package chat

import android.content.Context
import app.chat.message.ChatMessageManager
import app.chat.message2.MessageMultipleItem
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.chat.adapter.MessageViewHolder
import java.lang.ref.WeakReference

/**
 * The providers live as long as MessageItemType's constants, so the chat page they serve is held
 * weakly: a page that has been closed is not kept alive by them.
 */
abstract class ChatItemProvider {
    private var chatActivityRef = WeakReference<ChatActivity>(null)
    var chatActivity: ChatActivity?
        get() = chatActivityRef.get()
        set(value) { chatActivityRef = WeakReference(value) }
    private var helperRef = WeakReference<ChatMessageManager>(null)
    var helper: ChatMessageManager?
        get() = helperRef.get()
        set(value) { helperRef = WeakReference(value) }
    private var contextRef = WeakReference<Context>(null)
    /**
     * Reading context before it is assigned, or after its page is gone, throws.
     */
    var context: Context
        get() = contextRef.get()!!
        set(value) { contextRef = WeakReference(value) }

    abstract fun convert(helper: MessageViewHolder, item: MessageMultipleItem)
    abstract val layoutId: Int
}
