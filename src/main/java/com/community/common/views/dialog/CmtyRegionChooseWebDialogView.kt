/*
 * Shows a full-screen dialog where the user picks a store currency from a drop-down list and saves
 * it to settings. Init inflates the layout, hides the country row, shows the currency row and
 * sends every click to onClick. A tap on the currency row stretches the panel, pins the cancel
 * button to the panel bottom, builds a CurrencyPopupWindow from the settings currency list and
 * shows it under the row. adjustPopupHeight then clamps the list's height, and any dismissal runs
 * collapse, which undoes the layout change and drops the popup. Confirm writes currencyCode under
 * "store_currency" and hides the view.
 */
package com.community.common.views.dialog

import app.clean.DensityUtils
import app.settings.SettingsManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import tracking.ClickTracker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Dialog view for choosing the store currency.
 *
 * The country spinner is hidden; the currency spinner opens a drop-down list of
 * currencies and the confirmed choice is saved.
 */
class CmtyRegionChooseWebDialogView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Each lazy finds its view by id on first read and keeps the result, so none of them, nor the
     * getters below, may be read before init inflates the layout.
     */
    val layoutLazy = lazy { findViewById<ConstraintLayout>(R.id.cl_pop_up_comment_list) }
    val closeIconLazy = lazy { findViewById<View>(R.id.iv_close_esi) }
    val descriptionLazy = lazy { findViewById<TextView>(R.id.tv_description) }
    val countrySpinnerIconLazy = lazy { findViewById<ImageView>(R.id.iv_country_spinner) }
    val countrySpinnerLazy = lazy { findViewById<TextView>(R.id.tv_country_spinner) }
    val countrySpinnerBgLazy = lazy { findViewById<View>(R.id.v_country_spinner_bg) }
    val countrySpinnerArrowLazy = lazy { findViewById<ImageView>(R.id.iv_country_spinner_arrow) }
    val moneySpinnerBgLazy = lazy { findViewById<View>(R.id.v_money_spinner_bg) }
    val moneySpinnerLazy = lazy { findViewById<TextView>(R.id.tv_money_spinner) }
    val moneySpinnerArrowLazy = lazy { findViewById<ImageView>(R.id.iv_money_spinner_arrow) }
    val cancelBtnLazy = lazy { findViewById<TextView>(R.id.btn_cancel) }
    val confirmBtnLazy = lazy { findViewById<TextView>(R.id.btn_confirm) }

    /**
     * True from the moment the list is shown until collapse runs on dismiss; onClick uses it to
     * decide whether a spinner tap opens or closes the list.
     */
    var isExpanded = false
    /**
     * Built on the first open and set back to null by collapse, so each opening creates a fresh
     * popup whose highlighted row follows currencyCode at that moment.
     */
    var spinnerPopup: CurrencyPopupWindow? = null
    /**
     * The code written on confirm; while it is null, confirm hides the dialog without saving
     * anything.
     */
    var currencyCode: String? = SettingsManager.getStoreCurrency()

    /**
     * Passed with the panel to DatongTracker.setElementReport in init as the parameters of the
     * "pop" report.
     */
    val trackingParams: Map<String, Any> = mutableMapOf(
        "model_type" to 1378,
        "module_name" to "top_up_setting"
    )

    private val cancelBtn: TextView get() = cancelBtnLazy.value
    private val closeIcon: View get() = closeIconLazy.value
    private val confirmBtn: TextView get() = confirmBtnLazy.value
    private val countrySpinner: TextView get() = countrySpinnerLazy.value
    private val countrySpinnerArrow: ImageView get() = countrySpinnerArrowLazy.value
    private val countrySpinnerBg: View get() = countrySpinnerBgLazy.value
    private val countrySpinnerIcon: ImageView get() = countrySpinnerIconLazy.value
    private val description: TextView get() = descriptionLazy.value
    private val mLayout: ConstraintLayout get() = layoutLazy.value
    private val moneySpinner: TextView get() = moneySpinnerLazy.value
    private val moneySpinnerArrow: ImageView get() = moneySpinnerArrowLazy.value
    private val moneySpinnerBg: View get() = moneySpinnerBgLazy.value

    init {
        setBackgroundColor(Color.parseColor("#DE000000"))
        // Must run before any view getter below, since every one of them looks its view up in this
        // inflated layout.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true)

        countrySpinnerIcon.visibility = View.GONE
        countrySpinner.visibility = View.GONE
        countrySpinnerBg.visibility = View.GONE
        countrySpinnerArrow.visibility = View.GONE

        description.visibility = View.VISIBLE
        moneySpinnerBg.visibility = View.VISIBLE
        moneySpinner.visibility = View.VISIBLE
        moneySpinnerArrow.visibility = View.VISIBLE

        // The root, the panel, all three spinner parts, close, cancel and confirm share one
        // listener, and onClick tells them apart by view id.
        setOnClickListener(this)
        mLayout.setOnClickListener(this)
        moneySpinnerBg.setOnClickListener(this)
        moneySpinner.setOnClickListener(this)
        moneySpinnerArrow.setOnClickListener(this)
        closeIcon.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
        confirmBtn.setOnClickListener(this)

        currencyCode = SettingsManager.getStoreCurrency()
        moneySpinner.text = currencyCode

        DatongTracker.setElementReport(mLayout, "pop", trackingParams, false)
    }

    fun getLayoutResId(): Int = R.layout.layout_dialog_web_choose_language

    override fun onClick(view: View?) {
        // beforeClick and afterClick wrap every branch, including clicks whose id matches none of
        // them.
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beforeClick(view)
        val id = view?.id
        // A tap on the panel itself only closes an open list and never opens one.
        if (id == mLayout.id) {
            if (isExpanded) {
                spinnerPopup?.dismiss()
            }
        } else if (id == moneySpinnerBg.id || id == moneySpinner.id || id == moneySpinnerArrow.id) {
            // A second tap on the spinner closes the list; the dismiss listener then runs
            // collapse, which resets isExpanded.
            if (isExpanded) {
                spinnerPopup?.dismiss()
            } else {
                // Stretch the dialog so the drop-down list has room below the spinner
                val layoutParams = mLayout.layoutParams
                if (layoutParams != null) {
                    // Example: on a screen 2000 pixels tall the panel becomes 1600 pixels tall.
                    layoutParams.height = (context.resources.displayMetrics.heightPixels * 0.8).toInt()
                }
                mLayout.layoutParams = layoutParams
                val cancelParams = cancelBtn.layoutParams
                if (cancelParams is ConstraintLayout.LayoutParams) {
                    // -1 clears the top-to-bottom constraint and 0 is the parent id, so cancel
                    // moves from below the spinner to the panel bottom; collapse reverses both.
                    cancelParams.topToBottom = -1
                    cancelParams.bottomToBottom = 0
                }
                cancelBtn.layoutParams = cancelParams

                // Reuse only happens within one opening, because collapse sets the field back to
                // null.
                if (spinnerPopup == null) {
                    spinnerPopup = CurrencyPopupWindow(context, getCurrencyItemList(), currencyCode)
                }
                spinnerPopup?.setAnimationStyle(0)
                // The adapter's listener is replaced on every opening with a RegionChooseListener
                // holding this view.
                spinnerPopup?.let { popup ->
                    popup.adapterLazy.value.listener = RegionChooseListener(this)
                }
                spinnerPopup?.let { popup ->
                    val width = moneySpinnerBg.width
                    // Example: if dpToPx(context, 4) returns 8 and the spinner background is 300
                    // pixels wide, the popup is 316 pixels wide.
                    popup.width = DensityUtils.dpToPx(context, 4) * 2 + width
                }
                // Posting delays adjustPopupHeight until the shown content has been laid out, so
                // the height it reads is the measured one.
                spinnerPopup?.contentView?.post { adjustPopupHeight(this) }
                // Every dismissal, whether from the spinner, close, cancel or confirm, passes
                // through collapse.
                spinnerPopup?.setOnDismissListener { collapse(this) }
                // The negative x offset shifts the popup left by the same padding added to each
                // side of its width, so it overhangs the spinner background evenly.
                spinnerPopup?.showAsDropDown(moneySpinnerBg, -DensityUtils.dpToPx(context, 4), 0)
                isExpanded = true
                moneySpinnerArrow.setImageResource(R.drawable.arrow_gray_up_16)
            }
        } else if (id == closeIcon.id || id == cancelBtn.id) {
            // Dismissing first lets collapse restore the panel layout before the view is hidden.
            spinnerPopup?.dismiss()
            visibility = View.GONE
        } else if (id == confirmBtn.id) {
            spinnerPopup?.dismiss()
            val code = currencyCode
            // With no code, nothing is written, but the view is still hidden below.
            if (code != null) {
                // The measured time covers only the store_currency write.
                val currentTimeMillis = System.currentTimeMillis()
                SettingsManager.saveStringCommit("store_currency", code)
                com.google.android.gms.measurement.internal.z0_2.b(
                    "CmtyRegionChooseWebDialogView",
                    "write currency cost : " + (System.currentTimeMillis() - currentTimeMillis) + "ms"
                )
            }
            visibility = View.GONE
        }
        tracker.afterClick(view)
    }

    private fun getCurrencyItemList(): List<CurrencyItem> {
        SettingsManager.ensureCurrencyListFallback()
        val servers = SettingsManager.currencies
        // Null codes or symbols become empty strings, and the symbol becomes the item's display
        // name.
        return servers.map { CurrencyItem(it.currencyCode ?: "", it.symbol ?: "") }
    }

    fun setOnDialogListener(listener: DialogListener) {}

    interface DialogListener {}

    class CurrencyItem(
        val currencyCode: String,
        val currencyName: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrencyItem) return false
            // Two items are equal only when both code and name match.
            return currencyCode == other.currencyCode && currencyName == other.currencyName
        }

        /**
         * Example: code "A" (hash 65) with name "" (hash 0) gives 31 * 65 + 0 = 2015.
         */
        override fun hashCode(): Int = 31 * currencyCode.hashCode() + currencyName.hashCode()

        override fun toString(): String {
            return "CurrencyItem(currencyCode=$currencyCode, currencyName=$currencyName)"
        }
    }

    companion object {
        @JvmField
        val defaultFlag: Int = 0

        @JvmStatic
        fun getMoneySpinnerView(view: CmtyRegionChooseWebDialogView): TextView = view.moneySpinner

        /**
         * Limits the drop-down list so it ends above the confirm button.
         */
        @JvmStatic
        fun adjustPopupHeight(owner: CmtyRegionChooseWebDialogView) {
            // Example: confirm top 1400, 16 dp of 32 pixels and spinner bottom 600 leave 768
            // pixels for the list.
            val availableHeight = owner.confirmBtn.top - DensityUtils.dpToPx(owner.getContext(), 16) - owner.moneySpinnerBg.bottom
            val popupHeight = owner.spinnerPopup?.contentView?.height!!

            // A list exactly as tall as the space is clamped as well, because the test uses >=.
            if (popupHeight >= availableHeight) {
                owner.spinnerPopup?.contentView?.layoutParams?.height = availableHeight
                // Setting the same params again makes the view request layout, so the changed
                // height takes effect.
                owner.spinnerPopup?.contentView?.layoutParams = owner.spinnerPopup?.contentView?.layoutParams
            } else {
                // -2 is WRAP_CONTENT, so a list shorter than the space keeps its natural height.
                owner.spinnerPopup?.height = -2
            }
        }

        /** Opens the drop-down list as a tap on the spinner does; an open list stays open. */
        @JvmStatic
        fun expandRegionList(owner: CmtyRegionChooseWebDialogView) {
            // Going through onClick reuses the stretch, popup and tracking steps; when the list is
            // open the call does nothing, because onClick would close it.
            if (!owner.isExpanded) owner.onClick(owner.moneySpinner)
        }

        /**
         * Restores the collapsed layout after the drop-down list is dismissed.
         */
        @JvmStatic
        fun collapse(owner: CmtyRegionChooseWebDialogView) {
            // -2 is WRAP_CONTENT, which returns the panel to its natural height after the 80%
            // stretch.
            owner.mLayout.layoutParams?.let { lp -> lp.height = -2 }
            owner.mLayout.layoutParams = owner.mLayout.layoutParams

            val btnLp = owner.cancelBtn.layoutParams as? ConstraintLayout.LayoutParams
            btnLp?.apply {
                // Attaches cancel below the spinner background again and clears its bottom
                // constraint.
                topToBottom = owner.moneySpinnerBg.id
                bottomToBottom = -1
            }
            owner.cancelBtn.layoutParams = owner.cancelBtn.layoutParams

            owner.moneySpinnerArrow.setImageResource(R.drawable.arrow_gray_down_16)
            owner.isExpanded = false
            // Dropping the popup makes the next opening build a new one with the current
            // currencyCode.
            owner.spinnerPopup = null
        }
    }

    class CurrencyPopupWindow(
        context: Context,
        currencyItems: List<CurrencyItem>,
        val selectedCode: String?
    ) : PopupWindow(context) {

        /**
         * Created on its first read in init; a null selectedCode becomes "", so it then highlights
         * an item whose null code was turned into "".
         */
        val adapterLazy = lazy { CurrencyAdapter(context, currencyItems, selectedCode.orEmpty()) }

        init {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_web_choose_pop_up_container, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)
            recyclerView.background = ColorDrawable(Color.TRANSPARENT)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapterLazy.value
            setContentView(contentView)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        class CurrencyAdapter(
            val context: Context,
            val items: List<CurrencyItem>,
            val selectedCode: String
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            var listener: OnCurrencySelectedListener? = null

            override fun getItemCount(): Int = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemView = LayoutInflater.from(context).inflate(R.layout.layout_country_spinner_pop_up, parent, false)
                return CurrencyViewHolder(itemView)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val viewHolder = holder as CurrencyViewHolder
                val item = items[position]
                val code = item.currencyCode
                val name = item.currencyName

                val displayName = name ?: code
                // Example: code "USD" with name "$" shows "USD($)".
                viewHolder.textView.text = "$code($displayName)"
                viewHolder.iconView.setImageResource(R.drawable.icon_circle_unselete)

                // The item is looked up when the row is clicked, and so is the listener, so one
                // set after binding still receives clicks.
                viewHolder.view.setOnClickListener {
                    listener?.onSelected(items[position])
                }

                // Selection is matched by currency code alone; the name plays no part.
                if (selectedCode == items[position].currencyCode) {
                    // Keeps the holder of the highlighted row out of recycling.
                    viewHolder.setIsRecyclable(false)
                    viewHolder.view.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    viewHolder.textView.let { tv ->
                        val themeColor = CommunityApplicationLike.Companion.getContext().resources.getColor(R.color.theme_new_color)
                        com.google.android.gms.measurement.internal.ViewSetters.m(tv, themeColor)
                    }
                    viewHolder.checkView.visibility = View.VISIBLE
                    viewHolder.iconView.setImageResource(R.drawable.icon_circle_selete)
                } else {
                    // Both branches set background, text color, check mark and icon, because a
                    // reused holder may carry another row's styling.
                    viewHolder.view.setBackgroundColor(Color.TRANSPARENT)
                    viewHolder.textView.let { tv ->
                        com.google.android.gms.measurement.internal.ViewSetters.m(tv, Color.parseColor("#181818"))
                    }
                    viewHolder.checkView.visibility = View.GONE
                    viewHolder.iconView.setImageResource(R.drawable.icon_circle_unselete)
                }
                // Each bind is reported to the click tracker with its position and item id.
                ClickTracker.ClickTrackerHolder.instance.onItemBind(viewHolder, position, getItemId(position))
            }

            interface OnCurrencySelectedListener {
                fun onSelected(item: CurrencyItem)
            }
        }

        class CurrencyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Each holder looks up its child views on first use and keeps them.
             */
            val textView by lazy { itemView.findViewById<TextView>(R.id.tv_select) }
            val checkView by lazy { itemView.findViewById<ImageView>(R.id.select) }
            val iconView by lazy { itemView.findViewById<ImageView>(R.id.iv_select_icon) }
        }
    }
}
