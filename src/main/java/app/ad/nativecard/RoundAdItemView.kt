/*
 * Item view built around a DownloadButtonCard, whose download button is inflated lazily from the
 * round button layout.
 */
package app.ad.nativecard

import android.content.Context
import android.widget.TextView
import app.card.DownloadButtonCard

class RoundAdItemView(context: Context) :
    BaseAppItemView(context, DownloadButtonCard(context)) {
    override val adDownloadButton: TextView by lazy { RoundDownloadButtonFactory(context, this)() as TextView }
}
