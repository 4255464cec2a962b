package chatpage

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.brilatia.aegon.chat.itemview.page.ChatInputView

/**
 * The keyboard's Send action on the chat input sends the typed text, as the send button does.
 */
class ChatInputEditorActionListener(private val inputView: ChatInputView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false
        }
        inputView.sendTextMessage(inputView.getStatisticsParams())
        return true
    }
}
