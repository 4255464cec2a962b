/*
 * Card that renders nothing: its content is one empty View, and it supplies no header view.
 */
package card.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef

class EmptyCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View = View(context)
    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? = null
}
