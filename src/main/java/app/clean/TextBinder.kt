/*
 * Callback that makes the text view visible and sets its text to the string it receives.
 */
package app.clean

import android.view.View
import android.widget.TextView

class TextBinder(val textView: TextView) : (String) -> Unit{
    override fun invoke(p1: String) {
        textView.visibility = View.VISIBLE
        textView.text = p1
    }
}
