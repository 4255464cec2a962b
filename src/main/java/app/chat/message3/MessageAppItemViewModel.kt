/*
 * Adds to the chat item view model a download-clicked flag, stored in the item data's extras under
 * this class and a fixed key; it reads as false when item data is null, the extra is missing or it
 * is not a Boolean.
 */
package app.chat.message3

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item

class MessageAppItemViewModel(item: Item) : MessageItemViewModel(item) {

    companion object {
        const val KEY_HAD_CLICK_DOWNLOAD = "had_click_download"
    }

    fun hasClickedDownload(): Boolean {
        return itemData?.getExtra(
            MessageAppItemViewModel::class.java,
            KEY_HAD_CLICK_DOWNLOAD
        ) as? Boolean ?: false
    }
}
