/*
 * A card view that shows a savings amount and a button. The amount arrives as a string through
 * `observer`, and the button is enabled only when that string is non-empty. When disabled, the
 * button's icon and text colour also switch to a greyed set. On each attach to a window, the
 * button is registered with DatongTracker as the "top_up" element and then given the param
 * is_topup_page = 0.
 */
package com.brilatia.aegon.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import kotlin.reflect.KFunction1

class WalletSavingsView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    /**
     * These lazy lookups only run on first use, which is after init has inflated the card layout
     * into this view, so they find the child views.
     */
    private val savingsTotal by lazy { findViewById<TextView>(R.id.m_savings_total) }
    private val savingsMoney by lazy { findViewById<TextView>(R.id.m_savings_money) }

    private val savingsButton by lazy { findViewById<View>(R.id.m_savings_button) }

    private val savingsButtonIcon by lazy { findViewById<ImageView>(R.id.m_savings_button_icon) }

    private val savingsButtonText by lazy { findViewById<TextView>(R.id.m_savings_button_text) }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_wallet_savings_card_view, this, true)
    }



    // MARK: Public

    val observer: KFunction1<String, Unit>
        get() = ::onDataObserver

    fun setOnSavingsButtonClickListener(click: OnClickListener) {
        savingsButton.setOnClickListener(click)
    }

    /**
     * The enabled flag alone would not change the look, so the icon and text colour are swapped
     * together with it to keep all three in step.
     */
    fun setButtonEnabled(enabled: Boolean) {
        savingsButton.isEnabled = enabled

        if (enabled) {
            savingsButtonIcon.setImageResource(R.drawable.icon_savings_button)
            savingsButtonText.setTextColor(ContextCompat.getColor(context, sg.bigo.ads.R.color.white))
        } else {
            savingsButtonIcon.setImageResource(R.drawable.icon_savings_button_unclickable)
            savingsButtonText.setTextColor(ContextCompat.getColor(context, R.color.gray_color_alpha_45))
        }
    }

    // MARK: - Private

    private fun onDataObserver(money: String) {
        savingsMoney.text = money
        // The amount text doubles as the enable rule: "" disables the button and "12.00" enables
        // it.
        setButtonEnabled(!money.isNullOrEmpty())
    }

    // MARK: - Commons
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The element is registered first, so the params that reportButtonExposure sets next
        // attach to an element the tracker already knows.
        DatongTracker.setElementReport(
            savingsButton, "top_up", mutableMapOf(
                "report_element" to "top_up"
            ), false
        )
        reportButtonExposure()
    }

    /**
     * This is public, so callers can re-send is_topup_page = 0 at any time after attach.
     */
    fun reportButtonExposure() {
        DatongTracker.updateElementParams(
            savingsButton, hashMapOf<String, Any>("is_topup_page" to 0)
        )
    }
}
