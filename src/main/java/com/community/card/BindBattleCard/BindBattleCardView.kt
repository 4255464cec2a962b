/*
 * Binds a game-account card from AppCardData.bindGameBattle (avatar, name, tag, one BattleDataView
 * per battle entry, and the card background, figure and texture), attaching tracking info to each
 * view, or hides the card when that data is absent. createContentView must run first, because
 * every lazy view field looks itself up in mRootView. showChangeTagDialog builds a sized dialog
 * for changing the tag. It records that dialog, this card and its position in the shared
 * BindChangeState, replacing any dialog opened earlier. onChangeTagClick opens the configured info
 * link between two click reports.
 */
package com.community.card.BindBattleCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card6.AbstractAppCard
import app.card6.GameToolsReporter
import app.community.ui.SwitchClickListener
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.ButtonActionClickListener
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.community.card.BrawlStartCard.ChangeTagClickListener
import com.zendedex.community.R
import com.community.card.BrawlStartCard.CopyTextCallback
import com.community.card.BrawlStartCard.BattleDataView
import com.community.common.views.ToolsCardLayout
import com.google.android.flexbox.FlexboxLayout
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle
import dialog.ActivityDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import logging.LoggerFactory
import report.ReportPolicy
import tracking.ClickTracker
import app.card5.CardDef
import app.clean.DensityUtils
import app.image.ImageLoadUtils

class BindBattleCardView(
    context: Context,
    cardDef: CardDef
) : AbstractAppCard(context, cardDef) {
    /**
     * Assigned only in createContentView; reading it, or any lazy view below, before that throws.
     */
    lateinit var mRootView: View
    private val logger: Logger by lazy { LoggerFactory.getLogger("BindBattleCardView") }
    /**
     * Holds the last bound data; bindData overwrites both fields on each call, even when the check
     * then fails.
     */
    private val model: BindGameBattleCardData by lazy { BindGameBattleCardData() }
    /**
     * Each view lookup runs once on first use and keeps that view, so a later re-inflation does
     * not refresh these fields.
     */
    private val cardLayout by lazy { mRootView.findViewById<ToolsCardLayout>(R.id.cl_tools_root) }
    private val userIconIv by lazy { mRootView.findViewById<ImageView>(R.id.disBg) }
    private val userNameTv by lazy { mRootView.findViewById<TextView>(R.id.actMemberView) }
    private val userTagTv by lazy { mRootView.findViewById<TextView>(R.id.binder_content_text) }
    private val changeTagLl by lazy { mRootView.findViewById<ImageView>(R.id.ll_bs_change_tag) }
    private val battleContainerLl by lazy { mRootView.findViewById<FlexboxLayout>(R.id.ll_bs_battle_container) }

    /**
     * Receives the bound battle only when the check passes; a failed bind leaves the earlier value
     * in place.
     */
    @JvmField
    val holder = ObjectHolder()

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        model.apply {
            appCardData = data
            bindGameBattle = data.bindGameBattle
        }
        // data is a non-null type here, so the bind goes ahead exactly when bindGameBattle is
        // present.
        if (model.appCardData != null && model.bindGameBattle != null) {
            val dataCardNotNull = data.bindGameBattle!!
            holder.target = dataCardNotNull

            DatongTracker.setElementInfo(
                changeTagLl, "change_tag",
                mutableMapOf("tag_id" to (holder.target as BindGameBattle?)?.userTag.toString()), false
            )
            DatongTracker.setElementInfo(
                userNameTv, "user_info",
                mutableMapOf(
                    "tag_id" to (holder.target as BindGameBattle?)?.userTag.toString(),
                    "user_nickname" to (holder.target as BindGameBattle?)?.userName.toString()
                ), false
            )

            ImageLoadUtils.loadImage(userIconIv, model.bindGameBattle?.userIcon ?: "")
            userNameTv.text = model.bindGameBattle?.userName ?: ""
            userTagTv.text = model.bindGameBattle?.userTag ?: ""

            // Rows from an earlier bind are removed first; an empty list then only logs.
            val battleDatas = model.bindGameBattle?.battleDatas?.toList() ?: emptyList()
            battleContainerLl.removeAllViews()
            if (battleDatas.isEmpty()) {
                logger.e("updateBattleData: no battle data")
            } else {
                battleDatas.forEach {
                    // Each entry gets its own view, tagged with the user tag, the entry's id as
                    // report_id and its data as bs_score.
                    val brawlStartView = BattleDataView(context)
                    val tagId = model.bindGameBattle?.userTag ?: ""
                    val reportId: String = it.id
                    val score: String = it.data
                    DatongTracker.setElementInfo(
                        brawlStartView, "bs_score_view",
                        mutableMapOf("tag_id" to tagId, "report_id" to reportId, "bs_score" to score), false
                    )
                    val battleValue = it.data
                    // The title is filled only inside the callback passed to o_2.f, never assigned
                    // directly here.
                    if (battleValue != null) {
                        androidx.room.o_2.f(battleValue) { brawlStartView.title.text = it }
                    }
                    val icon = it.icon
                    // The icon value goes through the same call, with a CopyTextCallback bound to
                    // this entry's view.
                    if (icon != null) {
                        androidx.room.o_2.f(icon, CopyTextCallback(brawlStartView))
                    }
                    battleContainerLl.addView(brawlStartView)
                }
            }

            // A missing or blank bg falls back to the link_color resource.
            cardLayout.setCardBg(
                model.bindGameBattle?.bg?.takeUnless { it.isBlank() } ?: R.color.link_color
            )
            // Figure and texture are set only when their URLs are non-null.
            model.bindGameBattle?.ipUrl?.let {
                cardLayout.setIpFigure(it)
            }
            model.bindGameBattle?.patternUrl?.let {
                cardLayout.setTexture(it)
            }
            GameToolsReporter.reportHighlights(context, mRootView, model.bindGameBattle?.type ?: "")
            // Returning here keeps the hide path below for the failed check only.
            return
        }
        logger.info("updateData: card check failed")
        hideCard()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Padding is recomputed each time the card attaches to a window.
        updateOrientationPadding()
    }

    override fun createContentView(t: RecyclerView.RecycledViewPool?): View? {
        val inflater = LayoutInflater.from(context)
        // With a null root the attach flag has no effect, and the inflated layout itself becomes
        // the root view.
        mRootView = inflater.inflate(R.layout.bind_kda_tools_card, null, true)
        // All three listeners get this card and the same code 4; the tag button, the avatar and
        // the whole card each use a different listener type.
        changeTagLl.setOnClickListener(MultiActionClickListener2(this, 4))
        userIconIv.setOnClickListener(ButtonActionClickListener(this, 4))
        mRootView.setOnClickListener(SwitchClickListener(this, 4))

        return mRootView
    }

    override fun createHeaderView(t: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    /**
     * Does nothing when the bound data has no switchInfo.
     */
    fun showChangeTagDialog() {
        val context = context
        val switchInfo = model.bindGameBattle?.switchInfo ?: return
        // An open dialog from an earlier call is dismissed and cleared before the shared state is
        // pointed at this card.
        BindChangeState.apply {
            dialog?.let {
                it.dismiss()
                dialog = null
                view = null
            }
            tagId = model.bindGameBattle?.userTag ?: ""
            tagName = model.bindGameBattle?.type.orEmpty()
            view = this@BindBattleCardView
            this.position = this@BindBattleCardView.position
        }
        val dialog = ActivityDialog(context, R.style.DialogTranslucentNoTitle)

        // The decor view only supplies layout params for inflation; the content is attached later
        // through setContentView.
        val root = dialog.window?.decorView as? ViewGroup
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.view_bs_change_tag_dialog,
            root, false
        )
        val container = contentView.findViewById<FrameLayout>(R.id.fl_bs_change_tag_root)
        val dialogContent = contentView.findViewById<ViewGroup>(R.id.ll_bs_change_tag_container)
        val dialogTitle = contentView.findViewById<TextView>(R.id.ll_bs_change_tag_title)
        val dialogCloseIcon = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_close)
        val dialogInputEt = contentView.findViewById<EditText>(R.id.ll_bs_change_tag_input)
        val dialogActionBtn = contentView.findViewById<LinearLayout>(R.id.ll_bs_change_tag_btn_container)
        val dialogActionBtnIcon = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_btn_icon)
        val dialogActionBtnTitle = contentView.findViewById<TextView>(R.id.ll_bs_change_tag_btn_text)
        // Edits in the input are watched by InputLengthWatcher, which is handed the action button.
        dialogInputEt.addTextChangedListener(InputLengthWatcher(dialogActionBtn))

        val containerContext = container.context
        val rawCardWidth = DensityUtils.dpToPx(container.context, 250)
        val bottomPadding = DensityUtils.dpToPx(container.context, 10)
        // preWidth is 250dp plus 10dp on each side, so at density 3 it is 750 + 60 = 810px.
        val preWidth = bottomPadding * 2 + rawCardWidth

        var targetWidth = preWidth
        val shouldNormalizeWidth = AttrUtils.getScreenWidth() > preWidth
        val normalizeWidth = AttrUtils.getScreenWidth() - DensityUtils.dpToPx(containerContext, 57) * 2

        // Example at density 3: on a 1440px screen normalizeWidth is 1440 − 342 = 1098, which is
        // at least 810, so 1098 is used. On a 1080px screen it is 738, below 810, and the screen
        // is wider than 810, so 810 stays.
        if (normalizeWidth >= preWidth || !shouldNormalizeWidth) {
            targetWidth = normalizeWidth
        }
        // Height follows width at a fixed ratio: 810px wide gives 810 / 1.0982143 ≈ 737.6,
        // truncated to 737.
        val targetHeight = (targetWidth / 1.0982143f).toInt()
        // Existing params are reused, otherwise match-parent params are created; either way they
        // end with the target size.
        container.layoutParams = (container.layoutParams
            ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)).apply {
            width = targetWidth
            height = targetHeight
        }
        BindChangeState.log.info(
            "resetWidthHeight: [${targetWidth}],[${targetHeight}]"
        )
        // The window gets the same size, so the dialog matches its content container.
        dialog.window?.setLayout(
            targetWidth,
            targetHeight
        )

        val bg = switchInfo.bg
        // The background is loaded only when bg has text; otherwise only the skip is logged.
        if (!bg.isNullOrEmpty()) {
            val bgContext = dialogContent.context
            // Loading runs on the main scope, outside the card's life.
            MainScope().launch {
                refreshBg(bgContext, bg, dialogContent)
            }
        } else {
            BindChangeState.log.info("refreshBg: bg is empty.")
        }

        dialogTitle.text = switchInfo.title

        val hideDesc = switchInfo.hideDesc
        if (hideDesc != null) {
            // The hide description is passed along with a HideDescHintSetter bound to the input
            // and switchInfo.
            androidx.room.o_2.f(hideDesc, HideDescHintSetter(dialogInputEt, switchInfo))
        }

        dialogActionBtnTitle.text = switchInfo.btnText
        ImageLoadUtils.loadImage(dialogActionBtnIcon, switchInfo.btnIcon ?: "")
        dialogActionBtn.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_unselect)

        dialogCloseIcon.setOnClickListener(DismissDialogClickListener())
        // The change action is handled by ChangeTagClickListener with the input, the close icon,
        // the button and a code of 0.
        dialogActionBtn.setOnClickListener(
            ChangeTagClickListener(
                dialogInputEt,
                dialogCloseIcon,
                dialogActionBtn,
                0
            )
        )

        dialog.setContentView(contentView)
        dialog.window?.apply {
            attributes = dialog.window?.attributes?.apply {
                dimAmount = 0.6f // 灰色遮罩
            }
        }
        dialog.setCancelable(true)
        // The dialog is stored in BindChangeState only after show succeeds; a failed show is
        // swallowed and leaves nothing stored for the next call to dismiss.
        try {
            dialog.show()
            BindChangeState.apply { this.dialog = dialog }
        } catch (e: Exception) {
            // ignored
        }
        DatongTracker.setPageInfo(contentView, "switch_tag_pop", "switch_tag_pop", null)

        // These are the same views as container, dialogCloseIcon and dialogActionBtn, found again
        // by the same IDs.
        val popView = contentView.findViewById<FrameLayout>(R.id.fl_bs_change_tag_root)
        val closeView = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_close)
        val changeBtnView = contentView.findViewById<LinearLayout>(R.id.ll_bs_change_tag_btn_container)
        // Each view gets its own params map from buildStatsParams.
        DatongTracker.setElementInfo(popView, "pop", BindChangeState.StatsParamsBuilder.buildStatsParams(context), false)
        DatongTracker.setElementInfo(closeView, "close_button", BindChangeState.StatsParamsBuilder.buildStatsParams(context), false)
        DatongTracker.setElementInfo(changeBtnView, "change_btn", BindChangeState.StatsParamsBuilder.buildStatsParams(context), false)
        androidx.room.o_2.j(changeBtnView, ReportPolicy.REPORT_NONE)
    }


    companion object {
        /**
         * Both click reports wrap the jump and run even when no info URL is configured, in which
         * case nothing opens.
         */
        @JvmStatic
        fun onChangeTagClick(pageController: BindBattleCardView, stubView: View?) {
            val tracker = ClickTracker.Holder.INSTANCE
            tracker.reportClick(stubView)
            val url = pageController.model.bindGameBattle?.infoOpenConfig?.url
            url?.let {
                DeepLinkHandler.jumpToPage(
                    pageController.context,
                    DeepLinkHandler.LinkRequest(it),
                    false
                )
            }
            tracker.reportClickReportEnd(stubView)
        }
    }
}
