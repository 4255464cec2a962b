/*
 * Ends wallet amount input when the keyboard sends done, send, go or search, or when a key event
 * carries Enter. It does so by calling the adapter's onInputFinished with the adapter's
 * RecyclerView.
 */
package app.wallet.order

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.brilatia.aegon.wallet.view.MyWalletAdapter

class WalletEditorActionListener(private val holder: MyWalletAdapter.CustomizeItemViewHolder, private val adapter: MyWalletAdapter) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val shouldClose = actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)

        if (shouldClose) {
            adapter.onInputFinished(adapter.recyclerView)
        }
        // Returning true consumes the action; any other action is left to the default handling.
        return shouldClose
    }
}
