/*
 * Wraps a single AppCardView2 in a FrameLayout and relays settings to it. The download button
 * style, the tag recycled view pool and the tag click listener are stored here and pushed into the
 * inner card, while the item root, app info and download button are read back from it.
 */
package app.card

import android.content.Context
import app.card5.BaseAppCard
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import log.Logger2

class CommonAppItemWrap(context: Context) : FrameLayout(context) {

    companion object {
        val logger = Logger2("CommonAppItemWrap")
    }

    fun getItemRoot(): View = cardView?.itemRoot ?: this

    var appInfo: AppDetailInfoProtos.AppDetailInfo?
        get() = cardView?.appInfo
        set(appInfo) {
        }

    /**
     * This must stay declared above init. Property initializers run in source order with init, so
     * declaring it after init would reset to null the card that initView creates.
     */
    private var cardView: AppCardView2? = null

    init {
        initView()
    }

    var useRoundDownloadBtn = false

    /**
     * The initial false skips the setter, so the inner card keeps its own default until this
     * property is assigned.
     */
    var useFilledDownloadButton = false
        set(value) {
            field = value
            cardView?.setUseFilledDownloadButton(value)
        }

    fun getDownloadButton(): NewDownloadButton? = cardView?.mDownloadButton

    var viewPool: RecyclerView.RecycledViewPool? = null
        set(value) {
            field = value
            cardView?.tagFlowLayout?.setRecycledViewPool(value)
        }

    var onTagClickListener: ((View?, TagDetailInfoProtos.TagDetailInfo?, Int, Int) -> Unit)? = null
        set(value) {
            field = value
            cardView?.onTagClickListener = value
        }

    /** Binds the card's first app (no rank shown) into the inner card view; appInfo reads it back. */
    fun bindAppInfoExpData(appCard: BaseAppCard) {
        cardView?.bindCard(appCard, 0, 0)
    }

    private fun initView() {
        cardView = AppCardView2(context)
        addView(cardView)
    }

}
