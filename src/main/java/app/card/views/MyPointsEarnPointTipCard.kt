/*
 * A BaseAppCard whose whole content is a CmtyUserMyPointsEarnPointTipView, built on the card's
 * context with no attribute set.
 */
package app.card.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.community.common.views.CmtyUserMyPointsEarnPointTipView

/** The earn-points tip of my points: the tip view, no header. */
@SuppressLint("ViewConstructor")
class MyPointsEarnPointTipCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Returning null leaves the card without a header.
     */
    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    /**
     * Each call makes a fresh tip view; the pool argument is not used.
     */
    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View =
        CmtyUserMyPointsEarnPointTipView(context, null)
}
