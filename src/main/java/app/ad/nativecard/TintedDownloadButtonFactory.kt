/*
 * Inflates the same round download button layout used by the round item, as a TextView. The tinted
 * item view is passed for layout parameters only, so the button is not attached to it.
 */
package app.ad.nativecard

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zendedex.community.R
import kotlin.jvm.functions.Function0

class TintedDownloadButtonFactory(private val context: Context, private val parent: TintedAdItemView) : Function0<Any> {
    override fun invoke(): Any {
        return LayoutInflater.from(context).inflate(
            R.layout.view_native_ad_download_round_button,
            parent,
            false
        ) as TextView
    }
}
