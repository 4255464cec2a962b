/*
 * A FrameLayout page that inflates the one-click optimization result layout and shows the latest
 * score pushed by OneClickOptimize. The constructor finds the views, sets up a card list that
 * cannot scroll and starts hidden along with its title, and picks text and accent colors for night
 * or day mode. The page registers itself as an OptimizeListener, so onScoreUpdated stores the
 * score and writes it into the score text. The attach callback adds that registration and the
 * detach callback removes it. The other scan callbacks either do nothing or call the interface's
 * own implementation.
 */
package com.brilatia.aegon.oneopti.pages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.oneopti.OneClickOptiActivity
import com.brilatia.aegon.oneopti.optimize.OneClickOptimize
import com.brilatia.aegon.oneopti.optimize.OptimizeListener
import com.brilatia.aegon.oneopti.optimize.ScanResult
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.community.card.TopUpEntryCard.EntryClickHandler

import card.adapter.CardListAdapter

import theme.ThemeStyle

import logging.Logger2

class OptiResultPage(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet, 0), OptimizeListener {
    companion object {
        private val logger = Logger2("OptiResultPage")
        const val defaultScore = 0
    }

    private val scoreView: TextView?
    private val adRv by lazy<RecyclerView> { findViewById(R.id.opti_result_cards) }
    private val adTitle by lazy<TextView> { findViewById(R.id.opti_result_exclusive_recommendation) }
    /**
     * Last score received; it starts at defaultScore (0) and is replaced on each onScoreUpdated
     * call.
     */
    var score: Int = defaultScore
    val deeperCleaningView: TextView?

    private fun getPageDtSourceMap(): LinkedHashMap<String, String> {
        // Builds a new map on every call; it copies the host activity's entries only when the
        // context is a OneClickOptiActivity, and is empty otherwise.
        return LinkedHashMap<String, String>().apply {
            if (context is OneClickOptiActivity) {
                putAll((context as OneClickOptiActivity).getPageDtSourceMap())
            }
        }
    }

    init {
        // The adapter starts with an empty list and its own view pool, so no cards appear until it
        // is given data.
        val cardAdapter = CardListAdapter(
            context,
            emptyList(),
            RecyclerView.RecycledViewPool()
        )
        // Inflation must come before the findViewById calls below, and the lazy adRv and adTitle
        // can only resolve after this layout is attached.
        LayoutInflater.from(context).inflate(R.layout.page_one_click_opti_result, this)

        scoreView = findViewById<TextView>(R.id.opti_result_score)
        val resultIconIv = findViewById<AppCompatImageView>(R.id.opti_result_status_check)
        val resultStatusTv = findViewById<TextView>(R.id.opti_result_status)
        val resultTipsTv = findViewById<TextView>(R.id.opti_result_tips)
        deeperCleaningView = findViewById<TextView>(R.id.opti_deeper_cleaning)
        val deeperCleaningLayout =
            findViewById<RoundFrameLayout>(R.id.opti_deeper_cleaning_layout)
        // Taps on the deeper-cleaning block go to EntryClickHandler with kind 1 and this page as
        // the payload.
        deeperCleaningLayout?.setOnClickListener(
            EntryClickHandler(kind = 1, anchor = context, payload = this)
        )

        adRv.run {
            isNestedScrollingEnabled = false
            adapter = cardAdapter
            // Vertical scrolling is turned off here, and nested scrolling is disabled above, so
            // the list does not scroll by itself.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
        }
        // The title and the card list start hidden, and nothing in this class makes them visible
        // again.
        adTitle.isVisible = false
        adRv.isVisible = false

        if (ThemeUtils.isNightMode(context)) {
            scoreView?.setTextColor(ContextCompat.getColor(context, sg.bigo.ads.R.color.white))
            resultStatusTv?.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color_night))
            resultTipsTv?.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color_night))
            // In night mode the saved theme's indicatorColor is used, or ThemeStyle.Green's when
            // getTheme returns null; the resolved color tints both the status icon and the
            // deeper-cleaning background.
            val color =
                AppPreferences(context).getTheme()?.indicatorColor ?: ThemeStyle.Green.indicatorColor
            ContextCompat.getColor(getContext(), color).let {
                resultIconIv?.setColorFilter(it)
                deeperCleaningLayout?.delegate?.setNormalColor(it)
            }
        } else {
            scoreView?.setTextColor(ContextCompat.getColor(context, R.color.black_90))
            resultStatusTv?.setTextColor(ContextCompat.getColor(context, R.color.black_90))
            resultTipsTv?.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color))
            // Day mode uses singColor instead, with the same Green fallback.
            val color =
                AppPreferences(context).getTheme()?.singColor ?: ThemeStyle.Green.singColor
            ContextCompat.getColor(getContext(), color).let {
                resultIconIv?.setColorFilter(it)
                deeperCleaningLayout?.delegate?.setNormalColor(it)
            }
        }
        // Registering here lets score updates arrive as soon as the page is constructed.
        OneClickOptimize.addListener(this)
    }

    override fun onScanStarted() {
    }

    override fun onOptimizationFound(foundCount: Int) {
    }

    override fun onScanError(errorCode: Int, issues: List<ScanResult>) {
        super.onScanError(errorCode, issues)
    }

    /**
     * The score is shown as plain digits; for example, a score of 87 becomes the text "87".
     */
    override fun onScoreUpdated(score: Int) {
        this.score = score
        scoreView?.text = "$score"
    }

    override fun onScanCanceled(issues: List<ScanResult>) {
        super.onScanCanceled(issues)
    }

    override fun onScanFinished(remainingIssues: Int, issues: List<ScanResult>) {
        super.onScanFinished(remainingIssues, issues)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The page registers again each time it is attached, so it can receive updates after being
        // detached and reattached.
        OneClickOptimize.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach stops OneClickOptimize from updating a page that is off
        // screen.
        OneClickOptimize.removeListener(this)
    }
}
