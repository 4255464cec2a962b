/*
 * A frame-layout page that holds an optional permission callback and can build a page-source map
 * from its host.
 */
package com.brilatia.aegon.oneopti.pages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brilatia.aegon.oneopti.OneClickOptiActivity

class OptiPermissionPage @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    var requestPermissionCallback: PermissionCallback? = null

    private fun getPageDtSourceMap(): MutableMap<String, String> {
        val pageDtSourceMap = mutableMapOf<String, String>()
        val context = context
        // The map is copied only when the host context is OneClickOptiActivity; any other context
        // gives back the empty mutable map created above.
        if (context is OneClickOptiActivity) {
            pageDtSourceMap.putAll(context.getPageDtSourceMap())
        }
        return pageDtSourceMap
    }

    interface PermissionCallback {

    }
}
