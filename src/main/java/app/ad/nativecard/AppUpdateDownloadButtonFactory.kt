/*
 * Inflates the native ad download button layout as a TextView. The update item view is passed only
 * for layout parameters with attachToRoot false, so the button is not added to it here.
 */
package app.ad.nativecard

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zendedex.community.R
import kotlin.jvm.functions.Function0

class AppUpdateDownloadButtonFactory(private val context: Context, private val parent: AppUpdateAdItemView) : Function0<Any> {
    override fun invoke(): Any {
        return LayoutInflater.from(context).inflate(
            R.layout.view_native_ad_download_button,
            parent,
            false
        ) as TextView
    }
}
