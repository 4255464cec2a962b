/*
 * Shows game news as a horizontal strip inside a card. createContentView builds the RecyclerView
 * with a horizontal layout and attaches the lazily created adapter. bindData takes the article
 * list and the "appOpenConfig" entry from the card data and hands them to that same adapter
 * through the model. It also toggles the header's more link and icon, and shows the divider only
 * on the main activity.
 */
package newcard.gamenews

import android.text.TextUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card3.AppCardUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import app.card.header.AppCardHeader
import app.card.header.ContextBinder
class GameNewsCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * A single adapter instance is shared by the RecyclerView and the model, so binding through
     * model.adapter updates the visible list.
     */
    private val adapter by lazy { GameNewsAdapter() }
    private val model by lazy { GameNewsModel(adapter) }
    lateinit var imageRecyclerView: RecyclerView


    override fun bindData(data: AppCardData) {
        super.bindData(data)
        AppCardUtils.applyCardConfig(data)
        model.data = data
        val articles = data.articleList
        // This cast assumes the "appOpenConfig" entry is present and holds a list of OpenConfig.
        val configs =
            model.data.config["appOpenConfig"] as List<OpenConfigProtos.OpenConfig>

        // When the article list is null or empty, the adapter is not rebound and keeps whatever it
        // showed before.
        if (model.data.articleList != null && model.data.articleList!!.isNotEmpty()) {
            val newImages = articles!!.toMutableList()
            val newConfigs = configs.toMutableList()
            model.adapter.apply {
                // Null articles are dropped here, while configs are passed unfiltered.
                bindData(newImages.filterNotNull(), newConfigs)
            }
        }

        if (data.cmsItem != null) {
            // The more link is shown only when cmsItem exists and its open config URL is
            // non-empty; every other case hides it.
            if (!TextUtils.isEmpty(data.cmsItem?.openConfig?.url)) {
                (header as AppCardHeader).showMore()
            } else {
                (header as AppCardHeader).hideMore()
            }
        } else {
            (header as AppCardHeader).hideMore()
        }
        if (data.config.containsKey("header_title_icon")) {
            var headTitle = data.config["header_title_icon"] as String
            (header as ContextBinder).loadIcon(headTitle)
        }
        // GONE removes the divider's space when the card sits in any context other than
        // CommunityMainActivity.
        findViewById<View>(R.id.divider).visibility =
            if (context is CommunityMainActivity) View.VISIBLE else View.GONE
    }

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cms_game_news_card, this, false)
        imageRecyclerView = view.findViewById(R.id.game_news_enter_card)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        imageRecyclerView.layoutManager = layoutManager

        imageRecyclerView.adapter = adapter

        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        imageRecyclerView.itemAnimator = null
        return view
    }

    /**
     * bindData casts this header to both AppCardHeader and ContextBinder, so the returned view
     * must pass both casts.
     */
    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View {
        // 重载创建头部
        return ContextBinder(context)
    }

}
