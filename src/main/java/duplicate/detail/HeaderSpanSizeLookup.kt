/*
 * Gives position 0 three spans and every other position one span.
 */
package duplicate.detail

import androidx.recyclerview.widget.GridLayoutManager

class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (position == 0) 3 else 1
    }
}
