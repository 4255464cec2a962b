package emptyview

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * The empty view of a list: one centred line that tells why the list is empty.
 */
class EmptyTipView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
    }

    fun setEmptyTip(@StringRes tip: Int) {
        setText(tip)
    }
}
