/*
 * Builds a headerless card whose only content is one AppUpdateAdItemView. Each bindData call first
 * passes the data to the base card, then rebinds the item view with this card at pager index 0 and
 * inner index -1.
 */
package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData

@SuppressLint("ViewConstructor")
class AppUpdateAdCard(context: Context, hostCard: CardDef) :
    BaseAppCard(context, hostCard) {

    /**
     * Created once on first use, so createContentView and every later rebind share the same view
     * instance.
     */
    private val appAdView by lazy { AppUpdateAdItemView(context) }
    override fun bindData(data: AppCardData) {
        super.bindData(data)
        appAdView.bind(this, 0, -1)
    }

    override fun createHeaderView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View {
        return appAdView
    }
}
