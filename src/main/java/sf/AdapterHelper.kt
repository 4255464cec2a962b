/*
 * Builds a card showing a horizontal row of app items and a horizontal row of tip entries, both
 * filled from the card's data and config. createContentView inflates the layout and attaches the
 * two lazily created adapters to their RecyclerViews. bindData reads the app list, the open-config
 * list, an optional header icon and optional tip JSON strings, then hands them to those adapters,
 * which notify and redraw. The model is built around the same app-list adapter instance, so the
 * card and the model share it.
 */
package sf

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brilatia.aegon.app.newcard.impl.CardConfigUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.card.TopUpCenterCard.TopUpCenterCardLayoutManager

import app.card3.AppCardUtils

import app.card5.BaseAppCard
import app.card5.CardDef

import app.card.header.AppCardHeader
import app.card.header.ContextBinder
class AdapterHelper(context: Context, cardDef: CardDef) :
    BaseAppCard(context, cardDef) {
    companion object {

        /**
         * Passes the card's own app-list adapter, so the model and the card hold one adapter
         * instance.
         */
        fun createModel(card: AdapterHelper) = TopUpCenterModel(card.adapter)
    }

    /**
     * Created on first use. The same instance is attached in createContentView and filled in
     * bindData, in whichever order those run.
     */
    private val adapter: ThreadLocalCache by lazy {
        ThreadLocalCache()
    }

    private val tipsAdapter: SharedObjectFactory by lazy {
        SharedObjectFactory()
    }

    private val model: TopUpCenterModel by lazy {
        createModel(this)
    }

    /**
     * Assigned only in createContentView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageRecyclerView: RecyclerView

    private lateinit var tipsRecyclerView: RecyclerView

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Inside run, this is the model, so this.data below sets the model's data.
        model.run {
            TopUpCenterModel.TAG.i { "bindData: " }
            AppCardUtils.applyCardConfig(data)

            this.data = data

            val appInfoList = data.data

            // Only the outer List type is checked at runtime. A config value that is not a List
            // throws ClassCastException here.
            val openConfigList  = CardConfigUtils.getConfigValue(
                data,
                "appOpenConfig",
                "null cannot be cast to non-null type kotlin.collections.List<com.brilatia.proto.nano.OpenConfigProtos.OpenConfig>"
            ) as List<OpenConfigProtos.OpenConfig>

            TopUpCenterModel.TAG.i { "push app list size : ${appInfoList.size}" }

            // Entry i of the app list is later bound together with entry i of the open-config
            // list, so their order must match.
            val wvAppInfoList = appInfoList.toMutableList()
            val wvOpenConfigList = openConfigList.toMutableList()
            adapter.setData(wvAppInfoList, wvOpenConfigList)

            // The header must be an AppCardHeader or this cast throws.
            with(header as AppCardHeader) {
                showMore()
            }

            // logo
            if (data.config.containsKey("header_title_icon")) {
                // Read only when the key is present. Otherwise the header keeps whatever icon it
                // already shows.
                val iconUrl = CardConfigUtils.getConfigValue(
                    data,
                    "header_title_icon",
                    "null cannot be cast to non-null type kotlin.String"
                ) as String
                (header as ContextBinder).loadIcon(iconUrl)
            }

            // Each array entry must be a JSON object string with "logo" and "name". For example,
            // {"logo":"a.png","name":"Fast"} becomes TipsData("a.png","Fast"). A missing field
            // makes getString throw JSONException, which ends bindData before setTipsData runs.
            if (data.config.containsKey("item_top_up_tags")) {
                val tipsDataList  =  CardConfigUtils.getConfigValue(
                    data,
                    "item_top_up_tags",
                    "null cannot be cast to non-null type kotlin.Array<kotlin.String>"
                ) as Array<String>

                val tipsData = mutableListOf<TipsData>()
                tipsDataList.forEach { itemStr->
                    val jsonObject = org.json.JSONObject(itemStr)
                    val logoUrl = jsonObject.getString("logo")
                    val name = jsonObject.getString("name")
                    tipsData.add(TipsData(logoUrl,name))
                }

                // Tips are replaced only when the key exists. Without it, the adapter keeps the
                // tips from the previous bind.
                tipsAdapter.setTipsData(tipsData)
            }

        }
    }

    /**
     * Inflates the layout and wires both lists to their adapters. Data set through bindData shows
     * once these adapters are attached, whether it was set before or after.
     */
    override fun createContentView(bottomHelper: RecyclerView.RecycledViewPool?): View {
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.cms_top_up_center_card, null, true)

        imageRecyclerView =
            contentView.findViewById(R.id.aigc_enter_card_images)
        tipsRecyclerView = contentView.findViewById(R.id.tips_lists)

        imageRecyclerView.layoutManager =
            TopUpCenterCardLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        // With nested scrolling off, this row does not dispatch its scrolls to an enclosing
        // nested-scrolling parent.
        imageRecyclerView.isNestedScrollingEnabled = false
        imageRecyclerView.adapter = adapter
        // With no animator, data changes redraw without a change animation.
        imageRecyclerView.itemAnimator = null

        tipsRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        tipsRecyclerView.adapter = tipsAdapter
        // As with the image row, changes redraw without item animations.
        tipsRecyclerView.itemAnimator = null

        return contentView
    }

    /**
     * bindData casts header to AppCardHeader and to ContextBinder. Both casts succeed only if
     * header is a view of this type.
     */
    override fun createHeaderView(bottomHelper: RecyclerView.RecycledViewPool?): View {
        return ContextBinder(context)
    }
}
