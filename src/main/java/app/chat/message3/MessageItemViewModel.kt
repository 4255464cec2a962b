/*
 * Holds a chat message's protocol item, its list item data and callbacks that stay no-ops until a
 * view installs them. updateItem stores the action, data and item, then calls updateCallback for
 * UPDATE and createCallback for every other action, and calls refreshCallback last in both cases.
 */
package app.chat.message3

import app.chat.message2.MessageMultipleItem
import app.chat.view.BaseChatViewModel
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item

abstract class MessageItemViewModel(var item: Item) : BaseChatViewModel() {
    var itemData: MessageMultipleItem? = null
    var createCallback: () -> Unit = {}
    var updateCallback: () -> Unit = {}
    var updateMethod = MessageItemAction.NONE

    fun updateItem(itemData: MessageMultipleItem, item: Item, method: MessageItemAction) {
        this.updateMethod = method
        this.itemData = itemData
        this.item = item
        if (method == MessageItemAction.UPDATE) {
            updateCallback()
        } else {
            createCallback()
        }
        refreshCallback()
    }
}
