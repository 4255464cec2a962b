/*
 * Inflates the round download-button layout as a TextView whenever it is invoked, so a view can
 * obtain its button lazily.
 */
package app.ad.nativecard

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zendedex.community.R

class AdDownloadButtonFactory(
    val context: Context,
    val parent: AdDownloadButtonView
) : () -> TextView {
    override fun invoke(): TextView {
        // Passing false inflates with the parent's layout params but does not attach, so the
        // caller decides where the button goes.
        return LayoutInflater.from(context)
            .inflate(
                R.layout.view_native_ad_download_round_button,
                parent,
                false
            ) as TextView
    }
}
