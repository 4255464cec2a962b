/*
 * Links each kind of chat list item to its provider. MessageMultipleItem uses the ordinal as its
 * view type, so reordering the constants changes those type numbers.
 */
package app.chat.message2

import chat.ChatItemProvider
import chat.message.item.CutLineItem
import chat.message.item.ChatMessageRootItem
import chat.message.item.UndefinedItem
import chat.message.item.WelcomeItem

//消息类型：
enum class MessageItemType constructor(private val messageItemDef: ChatItemProvider) {

    UNDEFINED(UndefinedItem()), CUT_LINE(CutLineItem()), MESSAGE(ChatMessageRootItem()),

    WELCOME(WelcomeItem());

    fun getMessageItemDef(): ChatItemProvider {
        return messageItemDef
    }
}
