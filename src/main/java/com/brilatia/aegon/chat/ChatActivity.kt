/*
 * Hosts the chat screen. It wires the toolbar, message list and input views to their view models,
 * and gives the list's adapter to a ChatMessageManager that drives the conversation. The manager
 * calls back into the activity to scroll the list and to report page exposure again. A download
 * event receiver is registered on create and unregistered on destroy, and touch and configuration
 * events go to a click tracker.
 */
package com.brilatia.aegon.chat

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.chat.itemview.page.ChatInputView
import com.brilatia.aegon.chat.itemview.page.ChatMessageListView
import com.brilatia.aegon.chat.itemview.page.ChatToolBarView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import tracking.ClickTracker
import logging.LogTags
import logging.Logger2
import app.chat.message.ChatDownloadListener
import app.chat.message.ChatMessageManager
import app.chat.message2.MessageItemType
import app.chat.message2.MessageMultipleItem
import app.chat.ChatInputViewModel
import app.chat.ChatMessageViewModel
import app.chat.ChatToolBarViewModel

class ChatActivity : BaseActivity() {

    companion object {
        @JvmField
        val LOG = Logger2("ChatActivityLog${LogTags.TAG}")
    }

    lateinit var rootView: View
    lateinit var chatMessageListView: ChatMessageListView
    lateinit var chatInputView: ChatInputView

    @JvmField
    var receiver: DownloadEvent.Receiver? = null

    /**
     * It gets scrollToPosition as a callback. That callback reads lateinit views, so it must not
     * fire before initViews has run.
     */
    @JvmField
    val presenter = ChatMessageManager(this::scrollToPosition)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; the listener is given this activity.
        receiver = DownloadEvent.Receiver(this, ChatDownloadListener(this))
        (receiver as DownloadEvent.Receiver).register()
    }

    override fun getSceneId(): Long = 6998L

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initData() {
    }

    override fun getPageName(): String {
        return "page_dialogue_answer_distribute"
    }

    override fun initViews() {
        rootView = findViewById(R.id.chat_layout_root)
        // rootView must be assigned before this call, because the exposure report is attached to
        // it.
        reportExposure()
        val toolBarView: ChatToolBarView = findViewById(R.id.chat_toolbar_container)
        toolBarView.setModel(ChatToolBarViewModel())
        chatMessageListView = findViewById(R.id.chat_message_container)
        // The presenter gets the adapter here, before the welcome message is added below.
        presenter.adapter = chatMessageListView.messageListAdapter
        chatMessageListView.setModel(ChatMessageViewModel())
        chatInputView = findViewById(R.id.chat_input_container)
        chatInputView.setModel(ChatInputViewModel())

        // Each time the presenter invokes this callback, exposure is reported again with whatever
        // session id the presenter then holds.
        presenter.bottomCallback = ::refreshConversationId
        presenter.addMessage(
            MessageMultipleItem(
                MessageItemType.WELCOME,
                null,
                false
            )
        )
    }

    /**
     * Reads the presenter's session id and sends it, with the scene id, as a scene exposure event
     * bound to rootView.
     */
    fun reportExposure() {
        val conversationId = presenter.sessionId
        LOG.d {
            "reportExposure, conversationId: $conversationId, sceneId: ${getSceneId()}, pageId: ${getPageName()}"
        }
        DatongTracker.report(
            rootView, "scene", hashMapOf<String, Any>(
                "scene" to getSceneId(),
                "conversation_id" to conversationId
            ), false
        )
    }

    // Reports the page exposure again with the current conversation id
    private fun refreshConversationId() {
        reportExposure()
    }

    /**
     * Each touch is tracked twice: once before dispatch with a fixed false/true pair of flags,
     * then after dispatch with the real handled result and false.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return event.let {
            with(ClickTracker.TRACE_TAG) {
                ClickTracker.instance.trackTouchEvent(
                    this@ChatActivity,
                    window,
                    it,
                    false,
                    true
                )
                super.dispatchTouchEvent(event).also {
                    ClickTracker.instance.trackTouchEvent(
                        this@ChatActivity,
                        window,
                        event,
                        it,
                        false
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.trackConfigurationChanged(
            this@ChatActivity,
            newConfig
        )
    }

    /**
     * Besides scrolling, this clears the input text, so every scroll the presenter asks for also
     * empties the input box.
     */
    private fun scrollToPosition(position: Int) {

        LOG.d {
            "scrollToPosition: $position"
        }
        chatMessageListView.messageListRv.scrollToPosition(position)
        chatInputView.inputTv.setText("")
    }

    /**
     * The presenter is destroyed and the receiver unregistered after the base teardown. receiver
     * is null only if onCreate never ran.
     */
    override fun onDestroy() {
        LOG.d { "onDestroy" }
        super.onDestroy()
        presenter.onDestroy()
        receiver?.unregister()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        val className = intent.component?.className
        // Only explicit intents for either app detail activity cancel the presenter's auto exit.
        // An implicit intent has no component, so className is null and nothing is cancelled.
        if (className == AppDetailV2Activity::class.qualifiedName ||
            className == AppDetailActivity::class.qualifiedName
        ) {
            presenter.cancelAutoExit()
        }
    }
}
