/*
 * Card that shows a four-column, non-scrolling grid of recommended apps with an "all games" link
 * under it. createHeaderView and createContentView build the header and the grid. bindData then
 * hands the card data to RecommendedCardModel, which pushes the app list into the adapter. It also
 * hides the header's more action and may load a header icon from the config. The adapter and the
 * model are both created lazily, and the model wraps the same adapter instance that the grid
 * displays.
 */
package card.recommended

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.header.AppCardHeader
import app.card.header.ContextBinder
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import logging.Logger2
import app.card5.BaseAppCard
import app.card5.CardDef

class RecommendedCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    private lateinit var imageRecyclerView: RecyclerView
    private lateinit var allGames: TextView

    companion object {
        private val logger = Logger2("RecommendedCard")
    }

    /**
     * A single adapter instance is shared by the grid set up in createContentView and by the
     * model, so updates from the model reach the displayed grid.
     */
    private val adapter by lazy { RecommendedAppAdapter() }
    private val model by lazy { initialize(this) }

    private fun initialize(host: RecommendedCard): RecommendedCardModel {
        return RecommendedCardModel(host.adapter)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // The model is created on this first access, and it replaces the adapter's items only when
        // the data holds any apps.
        model.bindData(data)
        (header as AppCardHeader).hideMore()
        // Both header casts depend on createHeaderView returning ContextBinder; a
        // non-String icon value throws ClassCastException.
        if (data.config.containsKey("header_title_icon")) {
            val icon = data.config["header_title_icon"] as String
            (header as ContextBinder).loadIcon(icon)
        }
        // allGames is assigned in createContentView, so the content view must exist before
        // bindData. With the header's more hidden, "all games" opens the card's more page.
        allGames.setOnClickListener { onMoreClick(it, true) }
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.cms_recommonded_app, null, true)
        imageRecyclerView = rootView.findViewById(R.id.game_news_enter_card)
        allGames = rootView.findViewById(R.id.discover_all_games)
        // Registers the link for element reporting with an empty parameter map.
        DatongTracker.setElementReport(allGames, "discover_all_games", LinkedHashMap<String, Any>(), false)
        imageRecyclerView.isNestedScrollingEnabled = false
        // Four-column grid; scrolling is left to the enclosing list.
        imageRecyclerView.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        imageRecyclerView.adapter = adapter
        // With no animator, data changes from updateData redraw without animation.
        imageRecyclerView.itemAnimator = null
        val bottomDivider = rootView.findViewById<View>(R.id.bottom_divider)
        // The divider shows only when the card's context is a CommunityMainActivity.
        bottomDivider.visibility = if (context is CommunityMainActivity) View.VISIBLE else View.GONE
        return rootView
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        return ContextBinder(context)
    }

    override fun onMoreClick(view: View?, jumpUrl: Boolean?) {
        val moreUrl = model.data.config["header_more_jump"] as String
    }
}
