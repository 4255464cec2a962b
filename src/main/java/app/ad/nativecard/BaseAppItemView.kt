package app.ad.nativecard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.card5.BaseAppCard

/**
 * An app row of an ad card: it wraps the row's app card view and shows the ad's own download
 * button (adDownloadButton, made by each subclass) in place of the card's download button.
 */
abstract class BaseAppItemView(context: Context, itemView: View) : FrameLayout(context) {

    @get:JvmName("appItemViewOf")
    val appItemView: AppCardView = itemView as AppCardView

    /** The ad's download button; the factories inflate it unattached, so bind adds it. */
    abstract val adDownloadButton: TextView

    /** The card this row shows. */
    @set:JvmName("assignAppCard")
    var appCard: BaseAppCard? = null

    init {
        addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getAppItemView(): AppCardView = appItemView

    fun setAppCard(card: BaseAppCard) {
        appCard = card
    }

    /**
     * Binds the card into the wrapped view, then puts the ad's download button where the card's
     * own download button sits (in its container; that one is hidden).
     */
    open fun bind(appCard: BaseAppCard, indexOfPager: Int, indexOfInnerList: Int) {
        setAppCard(appCard)
        appItemView.bindCard(appCard, indexOfPager, indexOfInnerList)
        val button = adDownloadButton
        if (button.parent == null) {
            (appItemView.downloadButton as View).visibility = View.GONE
            appItemView.downloadButtonContainer.addView(button)
        }
    }
}
