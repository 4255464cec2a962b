package com.community.common.views

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.clean.notification.LazyValueProvider
import com.zendedex.community.R
import app.appcontext.ReminderFrequencyManager

class GlobalPointTaskTipView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {
    companion object {
        /**
         * Created lazily and shared by every instance of this view.
         */
        val reminderFrequencyManager: ReminderFrequencyManager by lazy { LazyValueProvider(1).invoke() as ReminderFrequencyManager }
    }

    /**
     * These lookups must not run before the layout is inflated in init.
     */
    private val taskTitle by lazy { findViewById<TextView>(R.id.global_point_task_tip_title) }
    private val button by lazy { findViewById<TextView>(R.id.global_point_task_tip_button) }
    private val closeIv by lazy { findViewById<View>(R.id.global_point_task_tip_close) }
    private val timeDown by lazy { findViewById<CmtyCountDownTextView>(R.id.global_point_task_tip_time_down) }

    init {
        LayoutInflater.from(context).inflate(R.layout.global_point_task_tip_view, this, true)
        // Accessing timeDown here resolves its lazy lookup, which is valid only after the inflate
        // above.
        timeDown.applyStyle()
    }

    /**
     * Empty text leaves the previous title in place. Non-empty text is parsed as HTML.
     */
    fun setTitle(text: String) {
        if (!TextUtils.isEmpty(text)) {
            taskTitle.text = Html.fromHtml(text)
        }
    }

    /**
     * Empty text keeps the button label from the layout or from an earlier call.
     */
    fun setButtonText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            button.text = text
        }
    }

    fun setClick(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setButtonJump(click: OnClickListener) {
        button.setOnClickListener(click)
    }

    fun setCloseListener(click: OnClickListener) {
        closeIv.setOnClickListener(click)
    }

    /**
     * The style is applied again before each countdown starts.
     */
    fun setTimeDown(time: Long) {
        timeDown.applyStyle()
        timeDown.countDown(time)
    }
}
