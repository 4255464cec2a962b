/*
 * Shows game mods in a horizontal list and opens the card's configured target when "more" is
 * clicked. bindData passes the data to a lazily built model that wraps a lazily built adapter,
 * then picks the background colour by night mode. createContentView finds the list inside the
 * inflated layout and attaches that same adapter. onMoreClick copies tracking values from the
 * clicked view into the openConfig extras, navigates with that config, and reports a "clck" event.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.ConfigHelper
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

class GameModCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private lateinit var allGameMods: RecyclerView

    private val adapter: GameModAdapter by lazy { GameModAdapter() }

    /**
     * The first access, in bindData, also creates the adapter. The model and the list view
     * therefore share one adapter instance.
     */
    private val model: GameModCardModel by lazy { GameModCardModel(adapter) }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        model.data = data
        if (ThemeUtils.isNightMode(context)) {
            setBackground(R.color.window_light_background_night)
        } else {
            setBackground(R.color.new_tab_layout_bg_color)
        }
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cms_item_game_mod_card, null, true)
        allGameMods = view.findViewById(R.id.all_game_mode_card)
        allGameMods.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = this@GameModCard.adapter
            // With no item animator, updates redraw rows without the default add, remove and
            // change animations.
            itemAnimator = null
        }
        return view
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }

    override fun onMoreClick(view: View?, trackingValue: Boolean?) {
        // Without an openConfig there is nothing to open, so the method makes no extras change, no
        // navigation and no report.
        if (model.data.cmsItem?.openConfig == null) {
            return
        }
        // The extras map is created when it is null, so the writes below always have a map to
        // fill.
        if (model.data.cmsItem?.openConfig!!.extras == null) {
            model.data.cmsItem?.openConfig!!.extras = HashMap()
        }
        // Only keys present in the view's parameters are copied, and each value is stored as its
        // string form. For example, a position of 3 is stored as "3", and a present key with a
        // null value is stored as "null".
        val values = DatongTracker.getViewParams<String, Any>(view)
        if (values.containsKey("scene")) {
            model.data.cmsItem?.openConfig!!.extras["source_scene"] = values["scene"].toString()
        }
        if (values.containsKey("position")) {
            model.data.cmsItem?.openConfig!!.extras["source_position"] = values["position"].toString()
        }
        if (values.containsKey("model_type")) {
            model.data.cmsItem?.openConfig!!.extras["source_model_type"] = values["model_type"].toString()
        }
        // These two entries are set to fixed values on every click, whatever the view's parameters
        // hold.
        model.data.cmsItem?.openConfig!!.extras["source_small_position"] = "0"
        model.data.cmsItem?.openConfig!!.extras["source_pv_id"] = "card"
        if (values.containsKey("module_name")) {
            model.data.cmsItem?.openConfig!!.extras["source_module_name"] = values["module_name"].toString()
        }
        // Navigation uses the application context, not the card's own context.
        val context = CommunityApplicationLike.getContext()
        AppNavigator.openOpenConfig(context, model.data.cmsItem?.openConfig)
        // The params map starts empty and is filled for the view by setElementParams before the
        // event is reported with it.
        val params = LinkedHashMap<String, Any>()
        DatongTracker.setElementParams(view, "card", params, false)
        DatongTracker.reportEvent("clck", "card", params, null)
    }

    /**
     * Each call returns a new model, separate from the card's own lazy model. Reading card.adapter
     * creates the adapter if needed, so both models feed the same adapter.
     */
    companion object {
        /** The card's model over its adapter, as its lazy [model] builds it. */
        @JvmStatic
        fun createModel(card: GameModCard): GameModCardModel = GameModCardModel(card.adapter)
    }
}
