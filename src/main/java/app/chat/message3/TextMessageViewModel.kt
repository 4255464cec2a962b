/*
 * View model for text messages, adding nothing to its base class.
 */
package app.chat.message3

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item

open class TextMessageViewModel(item: Item) : MessageItemViewModel(item)
