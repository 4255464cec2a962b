package app.chat

import android.text.Editable
import android.text.TextWatcher
import com.brilatia.aegon.chat.itemview.page.ChatInputView
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

class ChatInputWatcher(private val inputView: ChatInputView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Width above 26 cuts the text from index 26 up to the cursor (nothing when the cursor is
        // before index 26). Otherwise each loop pass deletes the character before the cursor and
        // shows a toast, until the width is at most 25.
        if (ChatInputView.getTextWidth(s.toString()) > 26 && s is Editable) {
            inputView.inputTv.selectionEnd
            s.delete(26, maxOf(26, inputView.inputTv.selectionEnd))
        } else {
            var start = inputView.inputTv.selectionStart
            var end = inputView.inputTv.selectionEnd
            while (ChatInputView.getTextWidth(s.toString()) > 25 && s is Editable) {
                s.delete(start - 1, end)
                start--
                end--
                ToastUtils.show(
                    CommunityApplicationLike.getContext(),
                    0,
                    inputView.context.getString(R.string.chat_max_input_notice)
                )
            }
        }
    }

}
