/*
 * Binds the unbound card. bindData fills the notice, hint, background, introduction rows and
 * banner from noBindBrawlStarsBattle, then attaches the input's focus listener, its text watcher
 * and the search click handler. createContentView must run before bindData because every view
 * field is a lazy lookup in mRootView. The companion functions take the card as a parameter and
 * reach its private views: they set the hint, prefill "#", start a bind behind a loading dialog,
 * and apply the bind's answer. That answer either swaps this card for the returned bound card at
 * its position or shows the error.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card.header.ContextBinder
import app.card5.CardDef
import app.card6.AbstractAppCard
import app.clean.OpenConfigUtils
import app.image.ImageLoadUtils
import com.brilatia.aegon.aigc.pages.works.history.WorksClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.FunctionIntroduction
import com.zendedex.community.R
import logging.Logger2
import message.MessageUtils

/**
 * Store card that asks for a Brawl Stars player tag: the tag input with its notice, the search
 * (bind) button, the feature introductions and the battle banner. A successful bind replaces this
 * card with the bound card.
 */
class UnBindBrawlStarsCard(context: Context, cardDef: CardDef) : AbstractAppCard(context, cardDef) {

    @JvmField
    val logger = Logger2("UnBindBrawlStarsCard")

    /**
     * Assigned only in createContentView; each lazy view field below reads it on first access.
     */
    lateinit var mRootView: View

    private val inputEt: EditText by lazy { mRootView.findViewById(R.id.et_unbind_bs_input) }
    private val inputNotice: TextView by lazy { mRootView.findViewById(R.id.tv_unbind_bs_input_notice) }
    private val searchLl: LinearLayout by lazy { mRootView.findViewById(R.id.ll_unbind_bs_search) }
    private val banner: BattleBannerView by lazy { mRootView.findViewById(R.id.bbv_unbind_battle_banner) }
    private val cardBg: ImageView by lazy { mRootView.findViewById(R.id.iv_unbind_bs_card_bg) }
    private val introductions: LinearLayout by lazy { mRootView.findViewById(R.id.ll_unbind_bs_introductions_container) }
    /**
     * One watcher per card, created lazily, so the same instance can be removed and re-added on
     * every bind.
     */
    private val tagInputWatcher by lazy { TagInputWatcher(searchLl) }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val battle = data.noBindBrawlStarsBattle
        if (battle == null) {
            logger.info("updateData: card check failed")
            // Without data the card's layout size is reset and none of the listeners below are
            // attached.
            resetLayoutSize()
            return
        }
        inputNotice.text = battle.inputNotice
        inputEt.hint = battle.inputHide
        if (battle.bg.isNullOrEmpty()) {
            logger.info("updateBg: no bg")
        } else {
            ImageLoadUtils.loadImage(cardBg, battle.bg)
        }
        // Rebuilt on each bind so rebinding does not duplicate rows; a null list leaves the
        // container empty.
        introductions.removeAllViews()
        battle.introductions?.forEach { addIntroduction(it) }
        banner.setData(battle.battleBanner, BannerSource.UnBindCard)

        inputEt.onFocusChangeListener = BrawlFocusChangeListener(this)
        // Removing before adding keeps exactly one copy of the watcher when the card is bound
        // again; adding alone would stack it.
        inputEt.removeTextChangedListener(tagInputWatcher)
        inputEt.addTextChangedListener(tagInputWatcher)
        searchLl.setOnClickListener(WorksClickListener(this, 2))
    }

    private fun addIntroduction(introduction: FunctionIntroduction) {
        // Inflated against the container without attaching, so the row gets the container's layout
        // params before addView.
        val row = LayoutInflater.from(context).inflate(R.layout.item_unbind_bs_introduction, introductions, false)
        row.findViewById<TextView>(R.id.bs_introduction_desc).text = introduction.desc
        if (!introduction.icon.isNullOrEmpty()) {
            ImageLoadUtils.loadImage(row.findViewById(R.id.bs_introduction_icon), introduction.icon)
        }
        row.setOnClickListener { OpenConfigUtils.applyOpenConfig(introduction.openConfig, context) }
        introductions.addView(row)
    }

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        mRootView = LayoutInflater.from(context).inflate(R.layout.un_bind_bs_card, null, true)
        return mRootView
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val bottomPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        return ContextBinder(context).apply {
            setPadding(paddingLeft, defaultPadding, paddingRight, bottomPadding)
        }
    }

    companion object {
        /** The hint of the card's tag input. */
        @JvmStatic
        fun setInputHint(card: UnBindBrawlStarsCard, hint: String) {
            // Overrides the hint bindData took from inputHide, until the next bind sets it again.
            card.inputEt.hint = hint
        }

        /** An empty tag input that gets the focus starts with "#", the cursor after it. */
        @JvmStatic
        fun prefillHashIfEmpty(card: UnBindBrawlStarsCard, hasFocus: Boolean) {
            val input = card.inputEt
            // Only an empty, focused input changes: focusing on "" gives "#" with the cursor at
            // index 1, while "#AB" or losing focus leaves the text as it is.
            if (hasFocus && input.text.isEmpty()) {
                input.setText("#")
                input.setSelection(input.text.length)
            }
        }

        /** The search button binds the typed tag, with a loading dialog until the answer. */
        @JvmStatic
        fun onSearchClick(card: UnBindBrawlStarsCard, view: View?) {
            val loading = MessageUtils.showLoading(R.string.loading, card.context)
            // The text goes to BindUtils.doBind as typed, a prefilled "#" included; null text
            // becomes an empty string.
            val tag = card.inputEt.text?.toString() ?: ""
            BindUtils.doBind(tag) { result -> BrawlDialogCallback(loading, card, tag).invoke(result) }
        }

        /**
         * Answer of a bind: success puts the bound card in this card's place; an error is shown
         * under the input and as a message.
         */
        @JvmStatic
        fun onBindResult(
            loading: MessageUtils.LoadingDialog,
            card: UnBindBrawlStarsCard,
            tag: String,
            result: CardResult
        ): Any {
            // Dismissed first, so the loading dialog closes on success and on error alike.
            loading.dismiss()
            when (result) {
                is CardResult.Success -> {
                    // Stored in the shared state so the bound card's DataHolder.userTag shows this
                    // tag.
                    BrawlStarsChangeTagDialogState.userTag = tag
                    val item = result.item
                    if (item == null) {
                        // Success without a card only logs; this unbound card stays in place.
                        card.logger.info("onBindResult: no card for $tag")
                    } else {
                        BindUtils.replaceCardInGame(item, card, card.position)
                    }
                }
                is CardResult.Error -> {
                    card.logger.info("onBindResult: bind $tag failed, code=${result.code}")
                    // The error text replaces the server's notice under the input until the next
                    // bindData.
                    card.inputNotice.text = result.msg
                    MessageUtils.showMessage(card.context, result.msg, MessageUtils.MessageType.Failed)
                }
            }
            return Unit
        }
    }
}
