/*
 * A card that shows nothing. It has no header and an empty plain View as content, and it hides
 * itself with GONE each time data is bound, after the base class gets the data.
 */
package card

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class EmptyCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    override fun createHeaderView(state: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(state: RecyclerView.RecycledViewPool?): View {
        return View(context)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        visibility = View.GONE
    }

}
