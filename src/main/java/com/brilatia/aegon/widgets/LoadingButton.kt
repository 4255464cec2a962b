package com.brilatia.aegon.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zendedex.community.R

/**
 * Horizontal container, inflated from one layout, that holds a button group, a progress bar and a
 * text label. It exposes the group and a way to set the label text. At construction the container
 * is made non-clickable and the group is drawn at 0.3 alpha, and no code here changes either
 * afterwards.
 */
class LoadingButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val loadingButton: ViewGroup
    private val progressBar: ProgressBar
    private val textView: TextView

    init {
        (getContext().getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.view_loading_button, this)
        loadingButton = findViewById(R.id.loading_button)
        progressBar = findViewById(R.id.progress_bar)
        textView = findViewById(sg.bigo.ads.R.id.text)

        orientation = HORIZONTAL
        isClickable = false
        loadingButton.alpha = 0.3f
    }

    fun setText(text: String) {
        textView.text = text
    }
}
