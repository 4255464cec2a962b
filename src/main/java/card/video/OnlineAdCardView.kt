/*
 * Open base card with an empty content view and no header view, which the placeholder cards extend
 * without changes.
 */
package card.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef

open class OnlineAdCardView(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    /**
     * Both overrides are final, so subclasses keep this empty content and header.
     */
    final override fun createContentView(pool: RecyclerView.RecycledViewPool?): View = View(context)
    final override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? = null
    fun setDimensionRatio(ratio: Float) {}
}
