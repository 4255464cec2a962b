/*
 * An error page whose refresh button reports a retry to the listener, tagged with the current
 * retryType.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.zendedex.community.R

class GarbageErrorPage : FrameLayout {
    var retryType = DEFAULT_TYPE
    var onRetryClickListener: OnRetryClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.garbage_page_error, this)
        findViewById<Button>(R.id.refresh_button)?.setOnClickListener {
            // retryType and the listener are read at click time, so setting them after
            // construction takes effect. With no listener, the click does nothing.
            onRetryClickListener?.onRetry(retryType)
        }
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }

    interface OnRetryClickListener {
        fun onRetry(type: Int)
    }
}
