/*
 * A debug screen for editing the fifteen fields of CleanStatsHelper.currentStats as text. onCreate
 * fills the edit texts from the current stats, then attaches watchers so that most edits build and
 * store a new CleanStats at once through saveSettings, and finish saves once more. Six of the
 * fields take memory sizes and share one input filter. Touches and configuration changes are
 * reported to ClickTracker.
 */
package com.brilatia.aegon.person.activity.debug

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.brilatia.aegon.pages.ClickActionHandler2
import com.brilatia.aegon.pages.DebugInfoClickListener
import com.zendedex.community.R
import app.clean.stats.CleanStats
import app.clean.stats.CleanStatsHelper
import tracking.ClickTracker

class CleanDebugSettingActivity : Activity() {

    /**
     * Views are looked up lazily and the first result is cached, so none may be read before
     * setContentView in onCreate.
     */
    private val inputEdit1 by lazy { findViewById<EditText>(R.id.input_edit_1) }
    private val inputEdit2 by lazy { findViewById<EditText>(R.id.input_edit_2) }
    private val inputEdit3 by lazy { findViewById<EditText>(R.id.input_edit_3) }
    private val inputEdit4 by lazy { findViewById<EditText>(R.id.input_edit_4) }
    private val inputEdit5 by lazy { findViewById<EditText>(R.id.input_edit_5) }
    private val inputEdit6 by lazy { findViewById<EditText>(R.id.input_edit_6) }
    private val inputEdit7 by lazy { findViewById<EditText>(R.id.input_edit_7) }
    private val inputEdit8 by lazy { findViewById<EditText>(R.id.input_edit_8) }
    private val inputEdit9 by lazy { findViewById<EditText>(R.id.input_edit_9) }
    private val inputEdit10 by lazy { findViewById<EditText>(R.id.input_edit_10) }
    private val inputEdit11 by lazy { findViewById<EditText>(R.id.input_edit_11) }
    private val inputEdit12 by lazy { findViewById<EditText>(R.id.input_edit_12) }
    private val inputEdit13 by lazy { findViewById<EditText>(R.id.input_edit_13) }
    private val inputEdit14 by lazy { findViewById<EditText>(R.id.input_edit_14) }
    private val inputEdit15 by lazy { findViewById<EditText>(R.id.input_edit_15) }
    private val toggleButton by lazy { findViewById<View>(R.id.visible_switch_button) }
    private val secondButton by lazy { findViewById<View>(R.id.second_button) }
    private val thirdButton by lazy { findViewById<View>(R.id.third_button) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean_pop_debug)

        // These six edits hold sizes; their hint asks for a number followed by a unit letter, as
        // in 200G or 200m.
        val sizeEdits = arrayOf(
            inputEdit4, inputEdit7, inputEdit8,
            inputEdit11, inputEdit13, inputEdit14,
        )

        // One filter instance is shared by all six fields.
        val filter = MemorySizeInputFilter()
        for (editText in sizeEdits) {
            editText.filters = arrayOf<InputFilter>(filter)
            editText.textSize = 14F
            editText.hint = "输入数字+g/G/m/B, 比如200G/200m"
        }

        // With no current stats the fields stay empty; filling them before the watchers below are
        // added keeps these setText calls from triggering saveSettings.
        CleanStatsHelper.currentStats?.also {
            inputEdit1.setText(it.appUpdateCount)
            inputEdit2.setText(it.appInstallCount)
            inputEdit3.setText(it.downloadedAppCount)
            inputEdit4.setText(it.baseCleanGarbageSize)
            inputEdit5.setText(it.lastUseBatteryTime)
            inputEdit6.setText(it.batteryPercent)
            inputEdit7.setText(it.bigGarbageSize)
            inputEdit8.setText(it.duplicateFileSize)
            inputEdit9.setText(it.appCleanName)
            inputEdit10.setText(it.appCleanPackage)
            inputEdit11.setText(it.appCleanGarbageSize)
            inputEdit12.setText(it.osVersion)
            inputEdit13.setText(it.storageSize)
            inputEdit14.setText(it.storageRemainSize)
            inputEdit15.setText(it.batteryOptStatusNum)
        }
        toggleButton.visibility = View.GONE

        // inputEdit4 and inputEdit15 are not in this list, so changes to them are stored only when
        // finish calls saveSettings.
        val textList = listOf(
            inputEdit1,
            inputEdit3,
            inputEdit2,
            inputEdit6,
            inputEdit5,
            inputEdit7,
            inputEdit8,
            inputEdit9,
            inputEdit10,
            inputEdit11,
            inputEdit12,
            inputEdit13,
            inputEdit14
        )
        textList.forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Every keystroke replaces the whole stats object, not just the field that
                // changed.
                override fun afterTextChanged(s: Editable?) {
                    saveSettings()
                }
            })
        }

        toggleButton.setOnClickListener(ClickActionHandler2(this, 1))
        secondButton.setOnClickListener(DebugInfoClickListener(this, 1))
        thirdButton.setOnClickListener(TestButtonClickListener())
    }

    /**
     * Reports the event to ClickTracker twice, before dispatch with handled false and after it
     * with the real result, then returns that result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    /**
     * super.finish only marks the activity to close, so saving after it still reads the live views
     * and stores the last values, including those of the unwatched fields.
     */
    override fun finish() {
        super.finish()
        saveSettings()
    }

    /**
     * Builds a fresh CleanStats from the fifteen fields in order one to fifteen and assigns it to
     * CleanStatsHelper.currentStats; the arguments are positional, so their order must match the
     * constructor and the field mapping used in onCreate.
     */
    fun saveSettings() {
        CleanStatsHelper.currentStats = CleanStats(
            inputEdit1.text.toString(),
            inputEdit2.text.toString(),
            inputEdit3.text.toString(),
            inputEdit4.text.toString(),
            inputEdit5.text.toString(),
            inputEdit6.text.toString(),
            inputEdit7.text.toString(),
            inputEdit8.text.toString(),
            inputEdit9.text.toString(),
            inputEdit10.text.toString(),
            inputEdit11.text.toString(),
            inputEdit12.text.toString(),
            inputEdit13.text.toString(),
            inputEdit14.text.toString(),
            inputEdit15.text.toString(),
        )
    }

    /**
     * Passes the new configuration to ClickTracker after the default handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.trackConfigurationChanged(this, newConfig)
    }

    companion object {
        const val defaultIndex = 0
    }
}
