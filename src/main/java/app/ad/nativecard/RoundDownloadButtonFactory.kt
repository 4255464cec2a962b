/*
 * Inflates the round download button layout as a TextView. The round item view supplies layout
 * parameters only, because attachToRoot is false. The cast throws if the layout root is not a
 * TextView.
 */
package app.ad.nativecard

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zendedex.community.R
import kotlin.jvm.functions.Function0

class RoundDownloadButtonFactory(private val context: Context, private val parent: RoundAdItemView) : Function0<Any> {
    override fun invoke(): Any {
        return LayoutInflater.from(context).inflate(
            R.layout.view_native_ad_download_round_button,
            parent,
            false
        ) as TextView
    }
}
