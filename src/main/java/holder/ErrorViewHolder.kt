package holder

import android.content.Context
import android.view.View
import android.widget.Button
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.zendedex.community.R

/**
 * The load-error view of a list: the failure label over a retry button, shown in place of the rows
 * when the first page fails.
 */
class ErrorViewHolder(context: Context, retryListener: View.OnClickListener) {
    private val label: BearIpAnimationView
    val view: View = View.inflate(context, R.layout.view_load_failed_no_scroll, null).apply {
        visibility = View.VISIBLE
        val button = findViewById<Button>(R.id.load_failed_refresh_button)
        button.setText(R.string.refresh)
        button.setOnClickListener(retryListener)
    }

    init {
        label = view.findViewById(R.id.load_failed_text_view)
        label.setText(R.string.load_failed_error)
        label.updateState(1002, -10)
    }

    /** Shows the server's message; an empty one falls back to the generic load-error text. */
    fun showText(message: String?) {
        if (message.isNullOrEmpty()) {
            label.setText(R.string.load_failed_error)
        } else {
            label.setText(message)
        }
    }
}
