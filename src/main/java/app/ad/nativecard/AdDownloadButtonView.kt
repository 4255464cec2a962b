/*
 * A small app-item view that creates its ad download button from the round-button layout only when
 * the button is first needed.
 */
package app.ad.nativecard

import android.content.Context
import android.view.View
import android.widget.TextView
import app.card.AppCardSmallView
import app.card5.BaseAppCard

class AdDownloadButtonView(context: Context) :
    BaseAppItemView(context, AppCardSmallView(context)) {

    /**
     * Built on first access and reused afterwards.
     */
    override val adDownloadButton: TextView by lazy { AdDownloadButtonFactory(context, this)() }

    class AdViewHolder(itemView: View) : AppCardSmallView.BaseCardViewHolder(itemView) {
        /**
         * Binding is forwarded only when the holder's itemView really is this view type; any other
         * view is left unbound.
         */
        override fun bind(appCard: BaseAppCard, position: Int, total: Int) {
            (itemView as? AdDownloadButtonView)?.bind(appCard, position, total)
        }
    }
}
