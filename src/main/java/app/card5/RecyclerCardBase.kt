package app.card5

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import card2.AutoHideCard

/**
 * A card whose content is one RecyclerView that a combined card row can drive (AutoHideCard):
 * CardCombiner links the scrolling of two such cards and hands each the other's position
 * listener. onDetach runs when the card leaves the window.
 */
abstract class RecyclerCardBase(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef), AutoHideCard {

    abstract override var recyclerView: RecyclerView

    /** The listeners CardCombiner added, in the order they were added. */
    val positionListeners = ArrayList<(Int) -> Unit>()

    override fun addOnPositionListener(l: (Int) -> Unit) {
        positionListeners.add(l)
    }

    open fun onDetach() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
    }
}
