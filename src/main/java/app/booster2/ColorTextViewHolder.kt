/*
 * Holds one row's TextView and switches its text colour between a highlight colour and a gray
 * level.
 */
package app.booster2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import compat.ColorResolver

class ColorTextViewHolder(itemVie: View) : RecyclerView.ViewHolder(itemVie) {

    /**
     * Looked up on first access and cached, so applyHighlight reuses the same view on each rebind.
     */
    val textView by lazy {
        itemView.findViewById<TextView>(R.id.text)
    }

    /**
     * true picks exploration_bg_color and false picks gray_color_level3, both resolved against the
     * view's own context.
     */
    fun applyHighlight(highlight: Boolean) {
        if (highlight) {
            textView.setTextColor(ColorResolver.getColor(textView.context,
                R.color.exploration_bg_color))
        } else {
            textView.setTextColor(ColorResolver.getColor(textView.context,
                R.color.gray_color_level3))
        }

    }
}
