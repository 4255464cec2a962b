package app.card.selectcategory

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.CardDef
import app.card5.RecyclerCardBase
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.google.android.gms.measurement.internal.z0_2

/**
 * The compact select-category card ("select_category_card_small"): the card's categories (its
 * topics) as one horizontal row of tabs. CardCombiner shows it in the auto-hide list for the full
 * select-category card and links the two: a tab picked here goes to the position listeners (the
 * full card follows), and setSelectPosition (from the full card) moves the tab here without
 * calling them back.
 */
class SmallSelectCategoryCard(context: Context, cardDef: CardDef) : RecyclerCardBase(context, cardDef) {

    override lateinit var recyclerView: RecyclerView

    private val adapter: SelectCategoryAdapter2 = SelectCategoryAdapter2 { key, index ->
        z0_2.b("SelectCategoryCardSmall", "item select, key: $key, position: $index")
        this.adapter.notifyDataSetChanged()
        positionListeners.forEach { it(index) }
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        adapter.categories.clear()
        adapter.categories.addAll(TopicListBuilder.buildTopicList(data))
        // Each bind starts on the first category, as the full card does.
        if (adapter.categories.isNotEmpty()) {
            adapter.select(0, true)
        }
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SmallSelectCategoryCard.adapter
            itemAnimator = null
        }
        return recyclerView
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    /** Moves the selected tab only; the position listeners are not called back. */
    override fun setSelectPosition(position: Int) {
        adapter.select(position, true)
        adapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(position)
    }
}
