/*
 * A task-tip card that inflates its own layout and is filled in by the caller through setters for
 * title, name, point text, button text, two icons and a progress count. The text setters skip
 * empty strings, so the text already in each view stays. Icons load through Glide, and the main
 * icon gets a rounded transform. Three click targets are separate: the whole card, the button and
 * the close area. The companion holds flags and a reminder manager shared by every instance.
 */
package com.community.common.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType
import app.image.GlideRoundTransform
import com.zendedex.community.R
import com.bumptech.glide.Glide

class CmtyPointTaskTipView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    /**
     * Each lazy lookup runs on first access and caches its result, so no view property may be read
     * before the layout is inflated in init.
     */
    private val taskTitleView: TextView by lazy { findViewById(R.id.tv_task_title) }
    private val taskIconView: ImageView by lazy { findViewById(R.id.v_task_icon) }
    private val taskNameView: TextView by lazy { findViewById(R.id.tv_task_name) }
    private val taskSmallIconView: ImageView by lazy { findViewById(R.id.v_task_small_icon) }
    private val taskPointView: TextView by lazy { findViewById(R.id.tv_task_point) }
    private val taskProgressView: TextView by lazy { findViewById(R.id.tv_task_progress) }
    private val buttonView: TextView by lazy { findViewById(R.id.tv_button) }
    private val closeIconView: View by lazy { findViewById(R.id.fl_close) }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.layout_point_task_tip_view, this, true)
    }

    /**
     * Builds "(finish/total)" and colors only the finish digits. For example, finish 3 and total
     * 10 give "(3/10)" with a span over index 1 to 2. Finish 0 or a negative value is left
     * uncolored, and a total of 0 clears the text.
     */
    fun setProgress(finish: Int, total: Int) {
        if (total == 0) {
            taskProgressView.text = ""
            return
        }

        val builder = SpannableStringBuilder("(")
        val finishString = finish.toString()
        builder.append(finishString)
        if (finish > 0) {
            // The span starts at 1 to skip the leading "(", and its end is exclusive, so it covers
            // exactly the digits of finish.
            builder.setSpan(
                ForegroundColorSpan(taskProgressView.resources.getColor(R.color.theme_new_color)),
                1,
                finishString.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        builder.append("/$total)")
        taskProgressView.text = builder
    }

    fun setButtonJump(onClickListener: OnClickListener) {
        buttonView.setOnClickListener(onClickListener)
    }

    fun setButtonText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            buttonView.text = text
        }
    }

    /**
     * Sets the listener on the whole card rather than the button; null removes any listener set
     * earlier.
     */
    fun setClick(onClickListener: OnClickListener?) {
        setOnClickListener(onClickListener)
    }

    fun setCloseListener(listener: OnClickListener) {
        closeIconView.setOnClickListener(listener)
    }

    fun setIcon(url: String) {
        // Glide ties the request to the context, and a new load into the same ImageView replaces
        // any load still pending for it.
        Glide.with(context).load(url)
            .transform(GlideRoundTransform(6))
            .into(taskIconView)
    }

    fun setName(text: String) {
        if (!TextUtils.isEmpty(text)) {
            taskNameView.text = text
        }
    }

    fun setSmallIcon(url: String) {
        Glide.with(context).load(url).into(taskSmallIconView)
    }

    fun setTaskPoint(point: String) {
        if (!TextUtils.isEmpty(point)) {
            taskPointView.text = point
        }
    }

    fun setTitle(text: String) {
        if (!TextUtils.isEmpty(text)) {
            taskTitleView.text = text
        }
    }

    companion object {
        @JvmField
        var isTaskTipDismissed = false
        @JvmField
        var isTaskTipShown = false
        val reminderFrequencyManager by lazy { ReminderFrequencyManager(ReminderType.PointTaskTip) }
    }
}
