/*
 * Shows chat messages in a multi-type list. Each MessageItemType's ordinal is the view type, and
 * its item definition supplies the layout and the binding. Construction gives every definition the
 * context, the ChatActivity behind it and that activity's presenter. Incoming data is reversed and
 * put at the front, while history is appended at the end.
 */
package com.brilatia.aegon.chat.adapter

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.brilatia.aegon.chat.ChatActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import logging.LogTags
import logging.Logger2
import app.chat.message2.MessageItemType
import app.chat.message2.MessageMultipleItem

class MessageListAdapter(@JvmField val context: Context) :
    BaseMultiItemQuickAdapter<MessageMultipleItem, BaseViewHolder>(null) {

    companion object {
        @JvmField
        val LOG = Logger2("MessageListAdapterLog${LogTags.TAG}")
    }

    /**
     * The ChatActivity is found when the context is the activity itself or its direct base
     * context. Otherwise chatActivity is not assigned here, and helper is null unless chatActivity
     * was already set.
     */
    init {
        MessageItemType.values().forEach { t ->
            val def = t.getMessageItemDef()
            def.javaClass
            def.context = context
            val contextW = def.context
            if (contextW is ChatActivity) {
                def.chatActivity = def.context as ChatActivity

            } else if (contextW is ContextWrapper) {
                val baseIsChatActivity = ((def.context as ContextWrapper)).baseContext is ChatActivity
                if (baseIsChatActivity) {
                    def.chatActivity =
                        ((def.context as ContextWrapper)).baseContext as ChatActivity
                }
            }
            def.helper = def.chatActivity?.presenter

            addItemType(t.ordinal, t.getMessageItemDef().layoutId)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // The base makes its holders with createBaseViewHolder below: MessageViewHolders.
        return super.onCreateViewHolder(parent, viewType) as MessageViewHolder
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder = MessageViewHolder(view)

    override fun convert(helper: BaseViewHolder, item: MessageMultipleItem?) {
        helper as MessageViewHolder
        val position = helper.adapterPosition
        val itemViewType = helper.itemViewType
        LOG.d {
            "convert: $position, itemViewType: $itemViewType"
        }
        // A recycled or unattached holder has position -1, and such calls bind nothing.
        if (item == null || position < 0 || itemViewType < 0) {
            LOG.i { "convert error" }
            return
        }
        var find = false
        // The return inside this inline forEach leaves convert itself, so the UNDEFINED fallback
        // below runs only when no ordinal matches.
        MessageItemType.values().forEach {
            if (helper.itemViewType == it.ordinal) {
                find = true
                it.getMessageItemDef().convert(helper, item)
                return
            }
        }
        if (!find) {
            LOG.i { "${helper.itemViewType}, 没有找到定义, 请在MultiItemMessageType中定义" }
            MessageItemType.UNDEFINED.getMessageItemDef().convert(helper, item)
        }
    }

    /**
     * History goes to the end of the list, after the current messages, and each history item is
     * flagged historyMsg first.
     */
    fun addHistoryData(data: ArrayList<MessageMultipleItem>) {
        data.forEach {
            it.historyMsg = true
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun addData(newData: MutableCollection<out MessageMultipleItem>) {
        // New items go to the front in reversed order: adding [a, b] to [x] gives [b, a, x].
        addData(0, newData.reversed())
    }

    override fun addData(data: MessageMultipleItem) {
        addData(0, data)
    }

    override fun setNewData(data: MutableList<MessageMultipleItem>?) {
        super.setNewData(data?.reversed()?.toMutableList())
    }
}
