/*
 * Wraps one of two deferred actions as a Function0; first and second are untyped and are cast only
 * when invoke runs, so a wrong type fails at that point.
 */
package com.zaldetro.booster.sdk.dynamic

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zendedex.community.R
import app.ad.nativecard.AppAdItemView
import com.zaldetro.booster.sdk.HuHuSolteZo

// kind 0 runs the setup loader action, any other kind inflates the download button.
class DeferredInvoker(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                HuHuSolteZo.notifyAccActivity("setup_zip_unzip", second as String)
            }
            else -> {
                // Inflated with attachToRoot false, so the button takes the item view's layout
                // params but is not added to it.
                LayoutInflater.from(first as Context)
                    .inflate(
                        R.layout.view_native_ad_download_button,
                        second as AppAdItemView,
                        false
                    ) as TextView
            }
        }
    }
}
