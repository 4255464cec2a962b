/*
 * Shows the chat's message list in a RecyclerView and hands list touches to a touch listener given
 * this view. initView builds the layout manager and adapter, and setModel starts the view model's
 * session each time a model is set, so the session request only runs once a model exists.
 */
package com.brilatia.aegon.chat.itemview.page

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMessageTouchListener
import app.chat.ChatMessageViewModel
import app.chat.view.ChatMessageListHost
import com.brilatia.aegon.chat.adapter.MessageListAdapter
import com.zendedex.community.R

class ChatMessageListView(context: Context, attrs: AttributeSet?) :
    ChatMessageListHost<ChatMessageViewModel>(context, attrs, 0) {

    lateinit var messageListRv: RecyclerView
    lateinit var messageListAdapter: MessageListAdapter

    override fun getLayoutId(): Int = R.layout.activity_chat_item_view_message_list

    override fun initView() {
        messageListRv = findViewById(R.id.chat_recycler_view)
        messageListRv.layoutManager = LinearLayoutManager(activity).also {
            // reverseLayout draws adapter position 0 at the bottom and lays later positions
            // upward, so the first item in the adapter sits nearest the input area.
            it.reverseLayout = true
            it.stackFromEnd = true
        }
        messageListAdapter = MessageListAdapter(context)
        messageListRv.adapter = messageListAdapter
        messageListRv.setOnTouchListener(ChatMessageTouchListener(this))
    }

    override fun onBindData() {
    }

    override fun setModel(model: ChatMessageViewModel) {
        super.setModel(model)
        // Runs on every setModel, not once per view, and only after the superclass has taken the
        // model: the chat session's init request needs the page model.
        viewModel.initSession()
    }
}
