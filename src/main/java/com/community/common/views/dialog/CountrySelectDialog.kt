/*
 * A bottom-anchored dialog lets the user pick a region from SettingsManager.regions, shows that
 * region's flag, name and currency, and stores the choice when saved. Tapping the flag, region
 * text, arrow or anchor opens a CountrySpinnerPopup below the anchor. While the popup is open, the
 * container grows to 80% of the screen height and bottomText is pinned to the parent's bottom; the
 * popup's dismiss listener puts both back. A pick in the adapter comes back through
 * OnCountrySelectListener and updates selectedRegion and the currency text. The save button then
 * writes selectedRegion to the channel config and to settings. The popupShowing and countryPopup
 * fields are shared by onClick and that dismiss listener.
 */
package com.community.common.views.dialog

import garbage2.GarbageSizeUtils
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.DensityUtils
import app.settings.SettingsManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.gms.measurement.internal.z0_2
import tracking.ClickTracker

class CountrySelectDialog(activity: Activity) : BaseCountDownDialog(activity), View.OnClickListener {
    val container by lazy { findViewById<View>(R.id.container) }
    private val closeButton by lazy { findViewById<View>(R.id.closeButton) }
    val flagView by lazy { findViewById<ImageView>(R.id.flagView) }
    val regionText by lazy { findViewById<TextView>(R.id.regionText) }
    val moneyText by lazy { findViewById<TextView>(R.id.moneyText) }
    val anchorView by lazy { findViewById<View>(R.id.anchorView) }
    val arrowView by lazy { findViewById<ImageView>(R.id.arrowView) }
    val saveButton by lazy { findViewById<TextView>(R.id.save_button) }
    val bottomText: TextView by lazy { findViewById(R.id.bottom_text) }
    /**
     * Tracks whether countryPopup is open. onClick sets it to true after showing the popup, and
     * the popup's dismiss listener sets it back to false.
     */
    var popupShowing = false
    /**
     * Built lazily on the first dropdown tap and then reused for the rest of this dialog's life.
     */
    var countryPopup: CountrySpinnerPopup? = null

    /**
     * One entry of SettingsManager.regions, giving the flag, display name and currency for a
     * region value.
     */
    data class RegionItem(
        val flag: Int,
        val regionValue: String,
        val regionName: String,
        val money: String,
    )

    /**
     * Row model for the popup. countryValue holds the RegionItem.regionValue it was mapped from,
     * and selection is compared by that value.
     */
    data class CountryItem(
        val flagResource: Int,
        val countryName: String,
        val countryValue: String
    )

    val shouldSyncRegion = true
    /**
     * Starts as the stored region. onSelect replaces it, the save branch writes it, and dismiss
     * clears it to null.
     */
    var selectedRegion: String? = SettingsManager.getRegion()
    /**
     * Shared by the view-report binding in initView and the impression event in show; show adds
     * two more keys before reporting.
     */
    private val trackingParams = mutableMapOf<String, Any>(
        "model_type" to 1378,
        "module_name" to "top_up_setting"
    )

    init {
        SettingsManager.regions.filterNotNull().firstOrNull { it.regionValue == SettingsManager.getRegion() }
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_web_choose_language
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        initWindowWidth()
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.BOTTOM)
        container.setOnClickListener(this)
        regionText.setOnClickListener(this)
        anchorView.setOnClickListener(this)
        flagView.setOnClickListener(this)
        arrowView.setOnClickListener(this)
        // Falls back to resource 0 when the stored region matches no entry, so no flag drawable is
        // set.
        flagView.setImageResource(SettingsManager.regions.filterNotNull().firstOrNull { it.regionValue == SettingsManager.getRegion() }?.flag
            ?: 0)
        z0_2.b(
            "CmtyWebLanguageChooseDialog",
            "region text is ${SettingsManager.regions.filterNotNull().firstOrNull { it.regionValue == SettingsManager.getRegion() }?.regionName}"
        )
        regionText.text =
            SettingsManager.regions.filterNotNull().firstOrNull { it.regionValue == SettingsManager.getRegion() }?.regionName
        if (shouldSyncRegion) {
            updateCurrency(SettingsManager.getRegion())
        }
        closeButton.setOnClickListener(this)
        bottomText.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        DatongTracker.bindViewReport(container, "pop", trackingParams, false)
    }

    /**
     * Looks up the region's money string and falls back to "USD" when no entry has that
     * regionValue. The currency text is made visible in both cases.
     */
    fun updateCurrency(regionValue: String) {
        val currency =
            SettingsManager.regions.filterNotNull().firstOrNull { it.regionValue == regionValue }?.money ?: "USD"
        moneyText.visibility = View.VISIBLE
        moneyText.text = currency
    }

    override fun onClick(v: View?) {
        ClickTracker.getInstance().beforeViewClick(v)
        val vid = v?.id
        // Outside taps do not cancel the dialog (see initView), so a tap on the container only
        // closes an open popup.
        if (vid == container.id) {
            if (popupShowing) {
                countryPopup?.dismiss()
            }
        } else if (vid == anchorView.id || vid == regionText.id || vid == flagView.id || vid == arrowView.id) {
            if (popupShowing) {
                countryPopup?.dismiss()
            } else {
                // The current height is saved before resizing so the dismiss listener can restore
                // it. For example, with heightPixels 2000 the container becomes 1600 px tall.
                val layoutParams = container.layoutParams
                val originalHeight = layoutParams?.height
                layoutParams?.height = (getContext().resources.displayMetrics.heightPixels * 0.8).toInt()
                container.layoutParams = layoutParams
                val bottomTextParams = bottomText.layoutParams
                // These constraints are read before they are changed. They are null when
                // bottomText is not in a ConstraintLayout, and in that case the restore step is
                // skipped.
                val originalTopToBottom = (bottomTextParams as? ConstraintLayout.LayoutParams)?.topToBottom
                val originalBottomToBottom = (bottomTextParams as? ConstraintLayout.LayoutParams)?.bottomToBottom
                if (bottomTextParams is ConstraintLayout.LayoutParams) {
                    bottomTextParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomTextParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                bottomText.layoutParams = bottomTextParams
                // The popup's checked row is fixed from selectedRegion when the popup is built,
                // because construction happens only once.
                if (countryPopup == null) {
                    val regionList = SettingsManager.regions.filterNotNull().map { region ->
                        CountryItem(region.flag, region.regionName, region.regionValue)
                    }
                    countryPopup = CountrySpinnerPopup(
                        context,
                        ArrayList(regionList),
                        selectedRegion
                    )
                }
                // The listener is reassigned on every open so it writes into this dialog's views.
                // onSelect changes views only for a different value, but it always dismisses the
                // popup, which runs the restore listener.
                countryPopup?.adapter?.itemListener = object :
                    CountrySpinnerPopup.CountryAdapter.OnCountrySelectListener {
                    override fun onSelect(item: CountryItem) {
                        if (item.countryValue != selectedRegion) {
                            flagView.setImageResource(item.flagResource)
                            regionText.text = item.countryName
                            selectedRegion = item.countryValue
                            updateCurrency(item.countryValue)
                        }
                        countryPopup?.dismiss()
                    }
                }

                // The popup is 4 dp wider than the anchor on each side, and the -4 dp x offset at
                // showAsDropDown centres it. For example, an anchor of 300 px at density 3 gives a
                // width of 324 px, shifted 12 px left.
                countryPopup?.width = anchorView.width + DensityUtils.dpToPx(context, 4) * 2
                // Posting to the content view delays the colour and background styling until that
                // view's message queue runs after showAsDropDown below. The branch depends on
                // GarbageSizeUtils.isNightMode().
                countryPopup?.contentView?.post {
                    if (GarbageSizeUtils.isNightMode()) {
                        arrowView.setColorFilter(-0xb6b6b7)
                        moneyText.setTextColor(-0x1)
                        anchorView.setBackgroundResource(R.drawable.bg_web_analysis_dropdown_dark)
                    } else {
                        arrowView.setColorFilter(-0x9f9f9f)
                        moneyText.setTextColor(-0x686869)
                        anchorView.setBackgroundResource(R.drawable.bg_web_analysis_dropdown_light)
                    }
                }
                // Set on every open so it captures that open's original height and constraints. It
                // also resets the arrow to point down and reapplies the themed colours.
                countryPopup?.setOnDismissListener {
                    popupShowing = false
                    container.layoutParams?.let { lp ->
                        if (originalHeight != null) lp.height = originalHeight
                        container.layoutParams = lp
                    }
                    (bottomText.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                        if (originalTopToBottom != null) lp.topToBottom = originalTopToBottom
                        if (originalBottomToBottom != null) lp.bottomToBottom = originalBottomToBottom
                        bottomText.layoutParams = lp
                    }
                    if (GarbageSizeUtils.isNightMode()) {
                        arrowView.setColorFilter(-0xb6b6b7)
                        moneyText.setTextColor(-0x1)
                        anchorView.setBackgroundResource(R.drawable.bg_web_analysis_dropdown_dark)
                    } else {
                        arrowView.setColorFilter(-0x9f9f9f)
                        moneyText.setTextColor(-0x686869)
                        anchorView.setBackgroundResource(R.drawable.bg_web_analysis_dropdown_light)
                    }
                    arrowView.setImageResource(R.drawable.arrow_gray_down_16)
                }
                // Must come after width, listener and post are set up, because the popup is sized
                // and shown here.
                countryPopup?.showAsDropDown(anchorView, -DensityUtils.dpToPx(context, 4), 0)
                popupShowing = true
                arrowView.setImageResource(R.drawable.arrow_gray_up_16)
            }
        } else if (vid == saveButton.id) {
            // With no selectedRegion nothing is written, but the dialog still closes. The blocking
            // commit is timed and its duration is logged.
            selectedRegion?.let { selected ->
                CommunityApplicationLike.getChannelConfig2().updateRegion(selected)
                val start = System.currentTimeMillis()
                SettingsManager.saveStringCommit("region", selected)
                z0_2.b(
                    "CmtyWebLanguageChooseDialog",
                    "write cost : ${System.currentTimeMillis() - start}ms"
                )
            }
            dismiss()
        } else if (vid == closeButton.id) {
            dismiss()
        } else if (vid == bottomText.id) {
            dismiss()
        }
        ClickTracker.getInstance().afterViewClick(v)
    }

    override fun dismiss() {
        // The popup is dismissed first so its listener restores the layout before the dialog goes
        // away.
        countryPopup?.dismiss()
        super.dismiss()
        // Cleared after the base dismiss, so a later save on this instance skips the write until
        // onSelect sets a value again.
        selectedRegion = null
    }

    override fun show() {
        super.show()
        // These two keys are added to the shared map on each show before the impression event is
        // reported.
        trackingParams["report_element"] = "pop"
        trackingParams["eid"] = "pop"
        DatongTracker.reportEvent("dt_imp", trackingParams)
    }

    /**
     * A PopupWindow holding a vertical RecyclerView of CountryItem rows on a white background.
     */
    class CountrySpinnerPopup(
        context: Context,
        options: ArrayList<CountryItem>,
        val checkedOption: String?,
    ) :
        PopupWindow(context) {
        val adapter: CountryAdapter by lazy {
            // A null checkedOption is replaced with an empty string before it reaches the adapter.
            // The adapter is first created when init assigns it to the RecyclerView.
            CountryAdapter(context, options, checkedOption ?: "")
        }

        init {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.layout_web_choose_pop_up_container, null)
            val rv = v.findViewById<RecyclerView>(R.id.rv)
            rv.background = ColorDrawable(0)
            rv.layoutManager = LinearLayoutManager(context)
            rv.adapter = adapter
            contentView = v
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        class CountryAdapter(
            private val context: Context,
            val items: ArrayList<CountryItem>,
            private val checkedValue: String
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            var itemListener: OnCountrySelectListener? = null

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_country_spinner_pop_up, parent, false)
                return CountryViewHolder(view)
            }

            /**
             * Every row gets its flag, name and a click listener that passes the item at the bound
             * position to itemListener. Only the row whose value equals checkedValue gets extra
             * styling.
             */
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val countryHolder = holder as CountryViewHolder
                val item = items[position]

                item.flagResource.let { countryHolder.flagImage.setImageResource(it) }
                item.countryName.let { countryHolder.nameText.text = it }
                countryHolder.rootView.setOnClickListener {
                    itemListener?.onSelect(items[position])
                }

                if (checkedValue == item.countryValue) {
                    // Unchecked rows never reset their background or check icon. Keeping the
                    // checked holder out of recycling stops its highlight from being reused for
                    // another row.
                    countryHolder.setIsRecyclable(false)
                    // The "GLOBAL" entry shows icon_global instead of its own flag resource when
                    // it is the checked row.
                    val flagIconRes = when (items[position].countryValue) {
                        "GLOBAL" -> R.drawable.icon_global
                        else -> null
                    }
                    flagIconRes?.let { countryHolder.flagImage.setImageResource(it) }
                    countryHolder.rootView.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    ViewSetters.m(
                        countryHolder.nameText,
                        CommunityApplicationLike.getContext().resources.getColor(R.color.theme_new_color)
                    )
                    countryHolder.checkIcon.visibility = View.VISIBLE
                }
                ClickTracker.getInstance()
                    .trackBindViewHolder(countryHolder, position, getItemId(position))
            }

            override fun getItemCount(): Int {
                return items.size
            }

            interface OnCountrySelectListener {
                fun onSelect(item: CountryItem)
            }
        }

        /**
         * Each row view is looked up once, on first access, and then cached in this holder.
         */
        class CountryViewHolder(@JvmField val rootView: View) : RecyclerView.ViewHolder(rootView) {
            val flagImage: ImageView by lazy {
                rootView.findViewById(R.id.flag_image)
            }
            val nameText: TextView by lazy {
                rootView.findViewById(R.id.name_text)
            }
            val checkIcon: ImageView by lazy {
                rootView.findViewById(R.id.check_icon)
            }
        }
    }
}
