/*
 * Switches the app detail page's placeholder between three states: loading with a progress bar, a
 * failure message, or hidden. The refresh button gets its click handler once in init, and callers
 * register an OnRefreshClickListener through setOnRefreshClickListener.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel
import com.brilatia.aegon.app.activity.RefreshClickListener
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import logging.LogTags

class AppDetailLoadingView(
    context: Context,
    attrs: AttributeSet
) : AppDetailBaseView<AppDetailModel>(
    context,
    attrs,
    0
) {
    companion object {
        private val logTag: String = LogTags.TAG
    }

    private val loadFailedTextView: BearIpAnimationView
    private val refreshButton: Button
    private val loadingProgressBar: ContentLoadingProgressBar
    /**
     * The setter is private, so this can only be assigned through setOnRefreshClickListener.
     */
    var refreshListener: OnRefreshClickListener? = null
        private set
    private val failLayout: LinearLayout
    private val loadFailedView: ViewGroup

    init {
        setContentView(R.layout.app_detail_load_failed_no_scroll)
        loadFailedView = findViewById(R.id.load_failed_view)
        loadingProgressBar = findViewById(R.id.loading_progress_bar)
        failLayout = findViewById(R.id.app_detail_fail_layout)
        loadFailedTextView = findViewById(R.id.load_failed_text_view)
        refreshButton = findViewById<Button>(R.id.load_failed_refresh_button).apply {
            setOnClickListener(RefreshClickListener(this@AppDetailLoadingView,
                5
            )
            )
        }
    }

    interface OnRefreshClickListener {
        fun onRefreshClick()
    }

    /**
     * This leaves the refresh button's visibility unchanged, so a button hidden by showFailureCode
     * stays hidden here.
     */
    fun showFailure(tip: String) {
        setVisibility(View.VISIBLE)
        ViewSetters.j(
            context.resources.getColor(R.color.window_light_background),
            loadFailedView
        )
        loadingProgressBar.visibility = View.GONE
        failLayout.visibility = View.VISIBLE
        loadFailedTextView.setText(tip)
    }

    /**
     * The refresh button is hidden before the shared failure path runs, and nothing in this class
     * shows it again.
     */
    fun showFailureCode(tipId: Int) {
        refreshButton.visibility = View.GONE
        showFailure(getStringOrEmpty(tipId))
    }

    /**
     * Unlike showLoading(false), which hides only the root, this also resets the progress bar and
     * failure layout.
     */
    fun hideAll() {
        setVisibility(View.GONE)
        loadingProgressBar.visibility = View.GONE
        failLayout.visibility = View.GONE
    }

    fun showLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            ViewSetters.j(0, loadFailedView)
            setVisibility(View.VISIBLE)
            loadingProgressBar.visibility = View.VISIBLE
            failLayout.visibility = View.GONE
        } else {
            setVisibility(View.GONE)
        }
    }

    /**
     * This replaces any earlier listener, so only one is held at a time.
     */
    fun setOnRefreshClickListener(listener: OnRefreshClickListener) {
        refreshListener = listener
    }
}
