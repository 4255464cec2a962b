/*
 * Shows a single-choice settings list passed in through the intent and marks the currently stored
 * value. initViews reads the preference named by the "key" extra, falls back for two known keys,
 * and sets the title and back icon. It then builds the adapter from the "data" option list and
 * attaches a select listener bound to the same key. The adapter binds each option row and attaches
 * click listeners that share one per-position option listener. The activity also reports touches
 * and configuration changes to the click tracker.
 */
package com.brilatia.aegon.person.activity

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.activity.DispatchClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.network.CardPaddingFactory
import com.zendedex.community.R
import com.community.common.views.CmtyTitleBar
import tracking.ClickTracker
import app.settings.SettingsManager
import java.util.ArrayList

class SettingsOptionListActivity : BaseActivity() {

    /**
     * Assigned only when the "data" extra is present; without it the list has no adapter and this
     * property stays uninitialized.
     */
    private lateinit var optionAdapter: SettingsOptionListAdapter
    private val titleBar: CmtyTitleBar by lazy { findViewById(R.id.title_bar) }
    private val optionList: RecyclerView by lazy { findViewById(R.id.option_list) }

    override fun getLayoutId(): Int = R.layout.activity_layout_settings_options

    override fun initViews() {
        ViewCompat.setOnApplyWindowInsetsListener(optionList, CardPaddingFactory())
        val key = intent.getStringExtra("key")
        // For keys other than "region" and "store_currency", an empty stored value stays empty and
        // is compared against option values as it is.
        var chosenValue = SettingsManager.getPreference(key)
        // No stored value yet: fall back to the current region or currency
        if (chosenValue.isEmpty()) {
            when (key) {
                "region" -> {
                    chosenValue = SettingsManager.getRegion()
                }
                "store_currency" -> {
                    chosenValue = SettingsManager.getStoreCurrency()
                }
            }
        }
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) {
            titleBar.setTitle(title)
        }
        titleBar.setIconClickListener(DispatchClickListener(this, 1))
        optionList.layoutManager = LinearLayoutManager(context)
        intent.getParcelableArrayListExtra<SettingsListOption>("data")?.let {
            optionAdapter = SettingsOptionListAdapter(context, it, chosenValue)
            optionAdapter.optionSelectListener = SettingsOptionSelectListener(key, this)
            optionList.adapter = optionAdapter
        }
    }

    /**
     * chosenValue is a constructor value that the shown code never updates, so the checked row
     * reflects the value read when the screen started.
     */
    class SettingsOptionListAdapter(
        private val context: Context,
        val options: ArrayList<SettingsListOption>,
        private val chosenValue: String
    ) : RecyclerView.Adapter<SettingsOptionViewHolder>() {
        var optionSelectListener: OnOptionSelectedListener? = null

        interface OnOptionSelectedListener {
            fun onOptionSelected(option: SettingsListOption)
        }

        override fun onBindViewHolder(holder: SettingsOptionViewHolder, position: Int) {
            // An icon resource id of 0 means no icon and hides the view; any other id makes it
            // visible and loads that resource.
            options[position].getIconRes().also {
                if (it == 0) {
                    holder.iconView.visibility = View.GONE
                } else {
                    holder.iconView.visibility = View.VISIBLE
                    holder.iconView.setImageResource(it)
                }
            }
            // A null option name leaves the title text as it already was.
            options[position].getOptionName()?.let {
                holder.titleView.text = it
            }
            options[position].getOptionValue().also {
                // Keep the selected row out of recycling so its checked state is not reused
                if (chosenValue == it) {
                    holder.setIsRecyclable(false)
                    holder.getRadioButton().isChecked = true
                }
            }
            // A new option listener for this position is made on each bind and shared by the
            // row-click wrapper and the radio-button wrapper, so both routes reach the same
            // handler.
            SettingsOptionClickListener(this, position).also {
                val checkedOptionClickListener = CheckedOptionClickListener(it, holder)
                holder.itemView.setOnClickListener(checkedOptionClickListener)
                holder.getRadioButton().setOnClickListener(
                    ListItemClickListener(0, it, holder)
                )
            }
            // getItemId is not overridden, so the tracker receives RecyclerView.NO_ID for every
            // row.
            ClickTracker.Holder.INSTANCE.trackBindViewHolder(holder, position, getItemId(position))
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsOptionViewHolder {
            return SettingsOptionViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_settings_list_option,
                    parent, false
                )
            )
        }
    }

    /**
     * Each view is looked up on first access and then cached for the life of the holder.
     */
    class SettingsOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView by lazy { itemView.findViewById(R.id.iv_icon) }
        val titleView: TextView by lazy { itemView.findViewById(R.id.tv_title) }
        private val radioButtonLazy: RadioButton by lazy { itemView.findViewById(R.id.radio_button) }
        fun getRadioButton(): RadioButton {
            return radioButtonLazy
        }
    }

    // Reports the touch to the click tracker before and after normal dispatch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        // The first call runs before dispatch with a placeholder false result; the second passes
        // the real handled flag once dispatch returns.
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.trackConfigurationChange(this, newConfig)
    }
}
