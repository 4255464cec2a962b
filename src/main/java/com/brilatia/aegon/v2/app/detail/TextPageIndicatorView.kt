package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendedex.community.R

/**
 * The two labels over the detail page's top banner: "videos" (index 0) and "pictures" (index 1).
 * Tapping a label selects it and tells the listener which one.
 */
class TextPageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface OnTextLabelChangeListener {
        fun onTextLabelChange(position: Int)
    }

    private val labels: List<TextView>
    private var listener: OnTextLabelChangeListener? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_text_page_indicator, this, true)
        labels = listOf(findViewById(R.id.video), findViewById(R.id.picture))
        labels.forEachIndexed { index, label ->
            label.setOnClickListener {
                select(index)
                listener?.onTextLabelChange(index)
            }
        }
        select(DEFAULT_INDEX)
    }

    fun setOnTextLabelChangeListener(listener: OnTextLabelChangeListener?) {
        this.listener = listener
    }

    /** Back to the first label, without telling the listener. */
    fun reset() {
        select(DEFAULT_INDEX)
    }

    private fun select(index: Int) {
        labels.forEachIndexed { i, label -> label.isSelected = i == index }
    }
}
