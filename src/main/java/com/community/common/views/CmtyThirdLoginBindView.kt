/*
 * A binding row with a title, an optional description, a bind button and an info text. Title and
 * description are read from XML attributes while the view is built. A bind button click is
 * forwarded to the BindClickListener given to setOnBindClick. setInfo and setThirdInfo hide the
 * button and show the info text when the info is non-empty, and no method here shows the button
 * again. Two methods rebuild the description with one substring drawn in a fixed red color.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clean.DensityUtils
import com.zendedex.community.R

class CmtyThirdLoginBindView(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set, DEFAULT_STATE) {

    private val titleTvView: TextView by lazy { findViewById(R.id.title_tv) }
    private val desTvView: TextView by lazy { findViewById(R.id.des_tv) }
    /**
     * The delegated property has a generated private getter; renaming it keeps it from clashing on
     * the JVM with the public getBindBtnView below.
     */
    @get:JvmName("bindBtnViewLazy")
    private val bindBtnView: View by lazy { findViewById(R.id.bind_button) }
    private val infoView: TextView by lazy { findViewById(R.id.info_view) }

    private var bindListener: BindClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_third_login_bind_view, this, true)
        //设置padding和clipchild属性
        val padding = DensityUtils.dp2px(context, 12)
        setPadding(padding, padding, padding, padding)
        setClipChildren(false)
        setClipToPadding(false)
        // Values are read by index 0 and 1, so they depend on the attribute order in the
        // CmtyThirdLoginBindView styleable. recycle must follow the last read.
        val attrs = context.obtainStyledAttributes(set, R.styleable.CmtyThirdLoginBindView, 0, 0)
        val title = attrs.getString(0)
        val des = attrs.getString(1)
        if (title != null && title.isNotEmpty()) {
            titleTvView.setText(title)
        }
        // The description is made visible only when non-empty; otherwise it keeps the visibility
        // set in the layout.
        if (des != null && des.isNotEmpty()) {
            desTvView.text = des
            desTvView.visibility = View.VISIBLE
        }
        attrs.recycle()
        bindBtnView.setOnClickListener {
            bindListener?.onBindClick()
        }
    }

    fun getBindBtnView(): View {
        return bindBtnView
    }

    fun setOnBindClick(listener: BindClickListener) {
        bindListener = listener
    }

    /**
     * Same as setInfo, but also clears every compound drawable on the info view. Null or empty
     * input changes nothing.
     */
    fun setThirdInfo(info: String?) {
        if (info != null && info.length > 0) {
            infoView.text = info
            infoView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            bindBtnView.visibility = View.GONE
            infoView.visibility = View.VISIBLE
        }
    }

    fun setInfo(info: String?) {
        if (info != null && info.length > 0) {
            infoView.text = info
            bindBtnView.visibility = View.GONE
            infoView.visibility = View.VISIBLE
        }
    }

    fun hideDes() {
        desTvView?.let { it.visibility = GONE }
    }


    /**
     * Only the first occurrence of the limit text in the formatted string is colored. If it is
     * missing, the plain formatted text is still set.
     */
    fun setBindLimitText() {
        var limitText = context.getString(R.string.email_change_bind_limit)
        var mainStr = context.getString(R.string.email_change_bind_main, limitText)
        val spannableString = SpannableStringBuilder(mainStr)
        val startIndex = mainStr.indexOf(limitText)
        if (startIndex != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF2846")),
                startIndex,
                startIndex + limitText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        desTvView.text = spannableString
    }

    /**
     * For example, times 5 gives key "5", and the first "5" in the formatted text is colored.
     * Unlike setBindLimitText, the description is left unchanged when the key is not found.
     */
    fun setEditTimesText(times: Long?) {
        val text = resources.getString(R.string.edit_name_edit_times, times.toString())
        val key = times.toString()
        val start = text.indexOf(key)
        if (start >= 0) {
            val end = start + key.length
            val builder = SpannableStringBuilder(text)
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#ff2846")),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            desTvView.text = builder
        }
    }

    interface BindClickListener {
        fun onBindClick()
    }

    fun setInfoClickListener(onClickListener: View.OnClickListener) {
        infoView.setOnClickListener(onClickListener)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
