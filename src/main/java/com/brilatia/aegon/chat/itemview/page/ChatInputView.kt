/*
 * Lets the user type and send a chat text message, and measures text width with ASCII at half a
 * unit. initView binds the text field, send button and icon, and wires the editor action, the send
 * button click and a text watcher, each of them given this view; it also attaches exposure params
 * to the view itself. Those listeners lead to sendTextMessage, which trims the input, rejects
 * empty text, and hands a copy of the statistics params to the view model.
 */
package com.brilatia.aegon.chat.itemview.page

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import app.chat.message2.MessageType
import chatpage.ChatInputEditorActionListener
import app.chat.ChatInputViewModel
import app.chat.ChatInputWatcher
import app.chat.view.ChatMessageListHost
import com.brilatia.aegon.aigc.pages.character.setting.AigcSettingActionListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import kotlin.math.roundToInt

class ChatInputView(context: Context, attrs: AttributeSet?): ChatMessageListHost<ChatInputViewModel>(context, attrs, 0) {
    companion object {
        // ASCII characters count as half a unit, all others as a full unit
        fun getTextWidth(text: String): Int {
            var width = 0.0
            for (char in text) {
                // The range covers codes 1 to 126, so code 0 and 127 count as a full unit, as does
                // each UTF-16 char of a surrogate pair, which makes one emoji outside the basic
                // plane worth 2.
                width += if (char.code.toUInt() in 0x01u until 0x7fu) {
                    0.5
                } else {
                    1.0
                }
            }

            // roundToInt rounds halves up: "abc" sums to 1.5 and returns 2, "a" sums to 0.5 and
            // returns 1, "ab中" sums to 2.0 and returns 2.
            return width.roundToInt()
        }
    }

    /**
     * Set only in initView; reading it before that throws.
     */
    lateinit var inputTv: EditText
    private lateinit var sendBtn: View
    private lateinit var sendBtnIcon: ImageView

    override fun getLayoutId(): Int = R.layout.activity_chat_item_view_input

    override fun initView() {
        val exposureParams = HashMap<String, Any>()
        exposureParams["model_type"] = 1296
        exposureParams["module_name"] = "dialog_box"
        DatongTracker.setElementParams(this, "card", exposureParams, false)

        inputTv = findViewById(R.id.chat_input_text)
        inputTv.setOnEditorActionListener(ChatInputEditorActionListener(this))
        sendBtn = findViewById(R.id.chat_send)

        sendBtnIcon = findViewById(R.id.chat_send_icon)
        sendBtnIcon.setColorFilter(
            AttrUtils.getAttrColor(
                com.yalantis.ucrop.R.attr.colorAccent,
                CommunityApplicationLike.getContext()
            )
        )

        sendBtn.setOnClickListener(AigcSettingActionListener(this, 4))
        // The send action set here is what the editor action listener wired above receives from
        // the keyboard.
        inputTv.imeOptions = EditorInfo.IME_ACTION_SEND
        inputTv.setRawInputType(InputType.TYPE_CLASS_TEXT)

        inputTv.addTextChangedListener(ChatInputWatcher(this))
    }

    override fun onBindData() {
    }

    fun getStatisticsParams(): HashMap<String, Any> {
        return HashMap<String, Any>().also {
            it.putAll(DatongTracker.getElementParams(sendBtn))
            // With no attached activity, both dt_pgid and scene become empty strings, replacing
            // any values copied from the send button's params.
            it["dt_pgid"] = if (activity != null) "page_dialogue_answer_distribute" else ""
            it["scene"] = if (activity != null) 6998L else ""
        }
    }

    fun sendTextMessage(statisticsParams: HashMap<String, Any>) {
        val chatContent = inputTv.text.toString().trim()
        // Whitespace-only input trims to empty, so it shows a toast and sends nothing.
        if (chatContent.isEmpty()) {
            ToastUtils.show(context, 0, context?.getString(R.string.chat_send_empty) ?: "")
            return
        }
        // A shallow copy, so the view model gets its own map and adding to it does not change the
        // caller's map.
        val newParams =  HashMap<String, Any>().also {
            it.putAll(statisticsParams)
        }
        viewModel.sendMessage(chatContent, MessageType.CUS_MSG_SEND, newParams)
    }

}
