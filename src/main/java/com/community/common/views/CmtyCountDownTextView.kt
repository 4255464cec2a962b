/*
 * Shows the time left until an end timestamp in separate day, hour, minute and second fields
 * inflated from one layout. startCountDown hides the whole view and notifies the TimeUpListener
 * once the end time has passed. With withDay it fills the fields once from the remaining
 * milliseconds. Otherwise it passes the end time to a CountDownTextTimer, creating and starting
 * one on the first call and calling its onTick on later calls. applyStyle is an optional restyle
 * that works at any time after construction.
 */
package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import app.clean.DensityUtils
import logging.TagLogger

class CmtyCountDownTextView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Each child lookup is lazy, so it runs on first use, after init has inflated the layout into
     * this view.
     */
    private val day by lazy {
        findViewById<TextView>(R.id.day)
    }
    private val dayLabel by lazy {
        findViewById<TextView>(R.id.day_label)
    }
    private val hour by lazy {
        findViewById<TextView>(R.id.hour)
    }
    private val minute by lazy {
        findViewById<TextView>(R.id.minute)
    }
    private val second by lazy {
        findViewById<TextView>(R.id.second)
    }

    private val divider2 by lazy {
        findViewById<TextView>(R.id.divider2)
    }
    private val divider3 by lazy {
        findViewById<TextView>(R.id.divider3)
    }
    private var timeUpListener: TimeUpListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_count_down_text_view, this, true)
        orientation = HORIZONTAL
    }

    /**
     * Sets every field to 16sp and gives each number box a 24dp minimum width and height. The day
     * label and dividers get small horizontal padding.
     */
    fun applyStyle(){
        divider2.textSize = 16f
        divider3.textSize = 16f
        dayLabel.textSize = 16f
        dayLabel.setPadding(ViewUtils.dpToPx(2f), 0, ViewUtils.dpToPx(4f), 0)
        divider2.setPadding(ViewUtils.dpToPx(2f), 0, ViewUtils.dpToPx(2f), 0)
        divider3.setPadding(ViewUtils.dpToPx(2f), 0, ViewUtils.dpToPx(2f), 0)
        day.textSize = 16f
        hour.textSize = 16f
        minute.textSize = 16f
        second.textSize = 16f
        day.minHeight = DensityUtils.dpToPx(context, 24)
        day.minWidth = DensityUtils.dpToPx(context, 24)
        hour.minHeight = DensityUtils.dpToPx(context, 24)
        hour.minWidth = DensityUtils.dpToPx(context, 24)
        minute.minHeight = DensityUtils.dpToPx(context, 24)
        minute.minWidth = DensityUtils.dpToPx(context, 24)
        second.minHeight = DensityUtils.dpToPx(context, 24)
        second.minWidth = DensityUtils.dpToPx(context, 24)
    }

    /**
     * Created by the first startCountDown call without withDay and reused afterwards, so later
     * calls only pass the new end time to its onTick.
     */
    private var countDownTask: CountDownTextTimer? = null
    val logger = TagLogger("CmtyCountDownTextView")
    fun startCountDown(withDay: Boolean = false, endTime: Long, name: String = "fuck") {
        val currentTime = System.currentTimeMillis()
        logger.d("startCountDown[$name], withDay=$withDay, endTime=$endTime, currentTime=$currentTime")
        // An end time at or before now counts as finished. The view is hidden and the listener is
        // notified, and the timer is not touched.
        if (endTime <= currentTime || (endTime > 0 && endTime == 0L && !withDay)) {
            visibility = View.GONE
            timeUpListener?.onTimeUp()
            return
        }
        if (withDay) {
            // The remaining time is split by repeated division and remainder. For 90,061,000 ms
            // this gives 1 day with 3,661,000 ms left, then 1 hour shown as "01", then 61,000 ms
            // giving 1 minute "01", then 1 second "01".
            var leftTime = endTime - currentTime
            val days = leftTime / (1000L * 60L * 60L * 24)
            // The day number and its label appear only for a whole day or more, while hours and
            // minutes stay visible even at zero.
            if (days > 0) {
                day.visibility = View.VISIBLE
                dayLabel.visibility = View.VISIBLE
                day.text = days.toString()
            } else {
                day.visibility = View.GONE
                dayLabel.visibility = View.GONE
            }
            leftTime %= 1000L * 60L * 60L * 24
            val hours = leftTime / (1000 * 60 * 60)
            // Single digits get a leading zero so each field keeps two digits. Hours stay below 24
            // here because whole days were removed first.
            if (hours in 0..9) {
                hour.text = "0$hours"
            } else {
                hour.text = hours.toString()
            }
            hour.visibility = View.VISIBLE
            divider2.visibility = View.VISIBLE
            leftTime %= 1000 * 60 * 60
            val minutes = leftTime / (1000 * 60)
            if (minutes in 0..9) {
                minute.text = "0$minutes"
            } else {
                minute.text = minutes.toString()
            }
            minute.visibility = View.VISIBLE
            divider3.visibility = View.VISIBLE
            leftTime %= 1000 * 60
            val seconds = leftTime / 1000
            if (seconds in 0..9) {
                second.text = "0$seconds"
            } else {
                second.text = seconds.toString()
            }
            second.visibility = View.VISIBLE
        } else {
            val currentCountDownTask = countDownTask
            if (currentCountDownTask == null) {
                //开始倒计时
                countDownTask = CountDownTextTimer(endTime, this, name)
                countDownTask?.start()
            } else {
                currentCountDownTask.onTick(endTime)
            }
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setTimeUpListener(listener: TimeUpListener) {
        timeUpListener = listener
    }

    interface TimeUpListener {
        fun onTimeUp()
    }
}
