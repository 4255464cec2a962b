package holder

import android.content.Context
import android.view.View
import android.widget.Button
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.zendedex.community.R

/**
 * The empty view of a comment list: the no-comment label over a retry button, shown in place of
 * the rows while the list has none.
 */
class EmptyViewHolder(context: Context, retryListener: View.OnClickListener) {
    val view: View = View.inflate(context, R.layout.view_load_failed_no_scroll, null).apply {
        visibility = View.VISIBLE
        val label = findViewById<BearIpAnimationView>(R.id.load_failed_text_view)
        val button = findViewById<Button>(R.id.load_failed_refresh_button)
        label.setText(R.string.no_comment)
        button.setText(R.string.refresh)
        label.updateState(0, -10)
        button.setOnClickListener(retryListener)
    }
}
