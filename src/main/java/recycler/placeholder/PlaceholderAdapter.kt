/*
 * A card with no header and an empty plain View as its content, so it takes a slot in the card
 * list but shows nothing.
 */
package recycler.placeholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef

class PlaceholderAdapter(
    context: Context,
    data: CardDef,
) : BaseAppCard(context, data) {

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        return View(context)
    }
}
