/*
 * Binds the bound-player card. bindData reads the data's bindBrawlStarsBattle and hides the card
 * when it is missing. Otherwise it fills in the tag, a single last-battle row and the change-tag
 * button's visibility. createContentView must run first, because every view field is looked up
 * lazily from mRootView; it also wires the two click listeners once. DataHolder keeps the last
 * bound data for showOpenConfig, while the displayed tag comes from the shared
 * BrawlStarsChangeTagDialogState, not from the data.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card.header.ContextBinder
import app.card5.CardDef
import app.card6.AbstractAppCard
import app.image.ImageLoadUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.adapter.ItemOrSwitchTagClickListener
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.zendedex.community.R
import logging.Logger2

/**
 * Store card of a bound Brawl Stars player: the player's tag, the last battle and the change-tag
 * button (ItemOrSwitchTagClickListener opens the change-tag dialog). A tap on the player's icon
 * opens the card's link (showOpenConfig).
 */
class BindBrawlStarsCard(context: Context, cardDef: CardDef) : AbstractAppCard(context, cardDef) {

    @JvmField
    val logger = Logger2("BindBrawlStarsCard")

    /** The bound card's data and its player's tag. */
    @JvmField
    val dataHolder = DataHolder()

    /**
     * Set only by createContentView. The lazy view fields below read it on first use, so touching
     * any of them earlier throws.
     */
    lateinit var mRootView: View

    private val userIconIv: ImageView by lazy { mRootView.findViewById(R.id.iv_bs_user_icon) }
    private val userTagTv: TextView by lazy { mRootView.findViewById(R.id.iv_bs_user_tag) }
    private val changeTagView: View by lazy { mRootView.findViewById(R.id.ll_bs_battle_change_tag) }
    private val battleContainer: LinearLayout by lazy { mRootView.findViewById(R.id.ll_bs_battle_container) }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Stored before the null check, so showOpenConfig sees this data even when the card is
        // then hidden.
        dataHolder.data = data
        val battle = data.bindBrawlStarsBattle
        if (battle == null) {
            logger.info("updateData: card check failed")
            hideCard()
            return
        }
        userTagTv.text = dataHolder.userTag()
        // Cleared on each bind so a recycled card does not keep rows from its previous data.
        battleContainer.removeAllViews()
        val last = battle.lastbattle
        if (last == null) {
            logger.info("updateBattleData: no battle data")
        } else {
            val row = BattleDataView(context)
            // Empty or null parts are dropped: title "Trophies" with value "25" reads "Trophies
            // 25", and with an empty value it reads just "Trophies".
            row.title.text = listOf(last.title, last.value).filter { !it.isNullOrEmpty() }.joinToString(" ")
            if (!last.icon.isNullOrEmpty()) {
                ImageLoadUtils.loadImage(row.icon, last.icon)
            }
            battleContainer.addView(row)
        }
        // The button stays wired from createContentView; only its visibility follows switchInfo.
        changeTagView.visibility = if (battle.switchInfo == null) View.GONE else View.VISIBLE
    }

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        mRootView = LayoutInflater.from(context).inflate(R.layout.bind_bs_card, null, true)
        changeTagView.setOnClickListener(ItemOrSwitchTagClickListener(this, SourceTab.other, 1))
        userIconIv.setOnClickListener { showOpenConfig() }
        return mRootView
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val bottomPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        return ContextBinder(context).apply {
            setPadding(paddingLeft, defaultPadding, paddingRight, bottomPadding)
        }
    }

    /** Opens the card's link (the item's open config); without one only a log line results. */
    fun showOpenConfig() {
        // Reads the header-more jump entry of the card config set by the last bindData; a missing
        // or non-string entry counts as no link.
        val url = dataHolder.data.config[AppCardData.KEY_HEADER_MORE_JUMP] as? String
        if (url.isNullOrEmpty()) {
            logger.info("showOpenConfig: no link")
            return
        }
        DeepLinkHandler.jumpToPage(context, DeepLinkHandler.LinkRequest(url), false)
    }

    class DataHolder {
        lateinit var data: AppCardData

        /** The player tag last bound (through the unbound card or the change-tag dialog). */
        fun userTag(): String = BrawlStarsChangeTagDialogState.userTag
    }
}
