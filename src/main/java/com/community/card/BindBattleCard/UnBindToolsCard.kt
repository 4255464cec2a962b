/*
 * Shows a game-tools card where the user types a player tag and binds it. bindData copies the
 * incoming AppCardData into the model, fills the views from it, colors the bind button background,
 * wires click listeners and reports exposure for the button and the input. While the card is
 * attached, a global layout listener watches for the soft keyboard and shifts the top activity's
 * content up so the input stays visible. For the main activity it also hides two views while the
 * keyboard is open and restores them once it closes. A bind click shows a loading dialog and calls
 * BindUtils.doBind, and onBindResult then either replaces this card or shows the error, reporting
 * the click in both cases.
 */
package com.community.card.BindBattleCard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import app.card6.AbstractAppCard
import app.card6.GameToolsReporter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.community.common.views.ToolsCardLayout
import com.community.main.CommunityMainActivity
import com.google.android.gms.measurement.internal.q0_2
import app.clean.DensityUtils
import app.detail.CardBackgroundHelper
import app.globals.ActivityStack
import app.card.header.ContextBinder
import app.log.LogUtils
import message.MessageUtils
import report.ReportPolicy
import tracking.ClickTracker
import app.card5.CardDef
import logging.Logger2

class UnBindToolsCard(context: Context, cardDef: CardDef) : AbstractAppCard(context, cardDef) {

    /**
     * Built once on first use; the cast throws a ClassCastException if the factory yields anything
     * other than a Logger2.
     */
    private val logger by lazy {
        UnBindBattleCardFactory().invoke() as Logger2
    }

    /**
     * Holds the data of the last bindData call; the click handlers and onBindClick read it later,
     * so they always see the most recent bind.
     */
    private val model: NoBindGameBattleCardData by lazy {
        NoBindGameBattleCardData()
    }

    /**
     * Set by createContentView; every lazy view below reads it on first access, and touching one
     * before then throws because the property is still uninitialized.
     */
    lateinit var mRootView: View
    private val cardLayout: ToolsCardLayout by lazy {
        mRootView.findViewById(R.id.card_layout)
    }
    private val inputEt: EditText by lazy {
        mRootView.findViewById(R.id.input_et)
    }
    private val inputView: View by lazy {
        mRootView.findViewById(R.id.input_ll)
    }
    private val searchLl: FrameLayout by lazy {
        mRootView.findViewById(R.id.search_ll)
    }
    private val searchBg: ImageView by lazy {
        mRootView.findViewById(R.id.search_bg)
    }

    private val bindTv: TextView by lazy {
        mRootView.findViewById(R.id.bind_tv)
    }

    /**
     * True from the layout pass that first measures an open keyboard until the pass that measures
     * it closed; it lets the listener handle the closing pass even after the input has lost focus.
     */
    private var keyboardVisible = false
    /**
     * Set only when the listener itself hid pointTaskTipView, so the closing pass restores that
     * view and not one hidden by other code; secondaryBarHidden does the same for luckyDrawView.
     */
    private var mainBarHidden = false

    private var secondaryBarHidden = false

    private val keyboardOffsetPx = DensityUtils.dpToPx(context, 32)
    /**
     * Lazy so onAttachedToWindow and onDetachedFromWindow pass the same instance, which
     * removeOnGlobalLayoutListener needs in order to find and drop it.
     */
    private val mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            // 键盘未打开且输入框没有焦点时不处理
            if (!keyboardVisible && inputEt?.hasFocus() != true) {
                return@OnGlobalLayoutListener
            }
            val rect = Rect()
            // The keyboard height is taken as the root view height minus the visible frame height:
            // with a root of 2400 px and a visible frame of 1500 px, keypadHeight is 900, above
            // the 360 that 15% gives, so the keyboard counts as open.
            getWindowVisibleDisplayFrame(rect)
            val root = mRootView.rootView
            val screenHeight = root.height
            val keypadHeight = screenHeight - rect.height()
            if (keypadHeight > screenHeight * 0.15) { // 键盘打开（高度占比 > 15%）
                keyboardVisible = true
                // 计算输入框底部位置
                inputEt?.let { input ->
                    val location = IntArray(2)
                    input.getLocationOnScreen(location)
                    val inputBottom = location[1] + input.height
                    val visibleBottom = rect.bottom

                    // Shifts only when the input's bottom lies below the visible area. With
                    // inputBottom 1700, visibleBottom 1500 and a keyboardOffsetPx of 96, the
                    // translation is -(200 + 96) = -296, so the input ends 96 px above the
                    // keyboard edge.
                    if (inputBottom > visibleBottom) {
                        val translation = -(inputBottom - visibleBottom + keyboardOffsetPx).toFloat()
                        val activity = ActivityStack.getInstance().topActivity
                        // Only these three activity types are moved; any other top activity is
                        // left as it is, and for CommunityMainActivity the viewPager is translated
                        // rather than the whole root.
                        when (activity) {
                            is CommunityMainActivity -> {
                                activity.viewPager.translationY = translation

                                val tipView = activity.pointTaskTipView
                                // Hidden only while visible and attached, so each flag marks
                                // exactly a view this listener changed.
                                if (tipView.visibility == View.VISIBLE && tipView.isAttachedToWindow) {
                                    tipView.visibility = View.GONE
                                    mainBarHidden = true
                                }
                                val luckyView = activity.luckyDrawView
                                if (luckyView != null && luckyView.visibility == View.VISIBLE && luckyView.isAttachedToWindow) {
                                    luckyView.visibility = View.GONE
                                    secondaryBarHidden = true
                                }
                            }
                            is AppDetailV2Activity -> {
                                activity.rootView.translationY = translation
                            }
                            is XInstallerActivity -> {
                                activity.rootView?.translationY = translation
                            }
                        }
                    }
                }
            } else { // 键盘关闭
                keyboardVisible = false
                // Each closing pass resets the translation to 0 for the same three activity types,
                // whether or not an earlier pass moved them.
                val activity = ActivityStack.getInstance().topActivity
                when (activity) {
                    is CommunityMainActivity -> {
                        activity.viewPager.translationY = 0f
                        if (mainBarHidden) {
                            val tipView = activity.pointTaskTipView
                            // A flag stays set if the view is detached or already visible again at
                            // this point, so a later closing pass can still restore it.
                            if (tipView.visibility == View.GONE && tipView.isAttachedToWindow) {
                                tipView.visibility = View.VISIBLE
                                mainBarHidden = false
                            }
                        }
                        if (secondaryBarHidden) {
                            val luckyView = activity.luckyDrawView
                            if (luckyView != null && luckyView.visibility == View.GONE && luckyView.isAttachedToWindow) {
                                luckyView.visibility = View.VISIBLE
                                secondaryBarHidden = false
                            }
                        }
                    }

                    is AppDetailV2Activity -> {
                        activity.rootView.translationY = 0f
                    }

                    is XInstallerActivity -> {
                        activity.rootView?.translationY = 0f
                    }
                }
            }
        }
    }


    /**
     * When appCardData or noBindGameBattle is null after copying, the layout is reset and the
     * method returns before any view, listener or report is set.
     */
    override fun bindData(data: AppCardData) {
        super.bindData(data)

        with(model) {
            this.appCardData = data
            noBindGameBattle = data.noBindGameBattle
        }
        with(logger) {
            if (model.appCardData == null || model.noBindGameBattle == null) {
                info("updateData: card check failed")
                resetLayoutSize()
                return
            }
        }

        // Each optional field is applied only when present, so a null leaves whatever the view
        // showed before.
        model.noBindGameBattle?.bg?.let {
            cardLayout.setCardBg(it)
        }
        model.appCardData?.config?.get("header_title_icon")?.let {
            cardLayout.setLogoIcon(it)
        }
        model.noBindGameBattle?.ipUrl?.let {
            cardLayout.setIpFigure(it)
        }
        model.noBindGameBattle?.patternUrl?.let {
            cardLayout.setTexture(it)
        }
        model.noBindGameBattle?.title?.let {
            cardLayout.setTitleTv(it)
        }
        model.noBindGameBattle?.buttonText?.let {
            bindTv.text = it
        }
        model.noBindGameBattle?.inputHide?.let {
            inputEt.hint = it
        }
        // The button color string takes one of three forms, checked in this order: a value
        // accepted by q0_2.e, drawn as a solid color; an http value, loaded as an image; or a
        // gradient spec. Anything else clears the image.
        model.noBindGameBattle?.buttonColor?.let {
            if (q0_2.e(it)) {
                val color = q0_2.b(it)
                searchBg.setImageDrawable(ColorDrawable(color))
            } else if (it.startsWith("http")) {
                val config =
                    CardBackgroundHelper.parseBackgroundConfig(it)
                        ?: CardBackgroundHelper.BackgroundConfig()

                val transformation = CardBackgroundHelper.CardBackgroundTransformation(
                    config.gravity,
                    config.fitWidth,
                    config.autoMirrored,
                )
                // The direction flag goes into the query: a value without '?' gets '?_rtl_=1' in a
                // right-to-left locale, while one that already has a query gets '&_rtl_=1'; in
                // other locales 0 replaces 1.
                val rtlFlags = if (LocaleDirectionUtils.isRtlLocale()) 1 else 0
                val suffix =
                    if (it.contains("?")) "&_rtl_=$rtlFlags" else "?_rtl_=$rtlFlags"
                val target = it + suffix
                Glide.with(searchBg).load(target).transform(transformation).into(searchBg)
            } else if (it.startsWith("gradient:")) {
                // Drops the nine characters of the 'gradient:' prefix and splits the rest on
                // commas. The first part names a GradientDrawable.Orientation and the rest are
                // colors, so fewer than three parts means fewer than two colors and clears the
                // image.
                val gradientValue = it.substring(9).split(",")
                if (gradientValue.size < 3) {
                    searchBg.setImageDrawable(null)
                } else {
                    try {
                        val orientation =
                            GradientDrawable.Orientation.valueOf(gradientValue[0].trim())
                        // Colors skip index 0, the orientation. With four parts, left-to-right
                        // reads indices 1, 2, 3, while right-to-left reads 3, 2, 1, reversing the
                        // gradient.
                        val colors = IntArray(gradientValue.size - 1) { i ->
                            q0_2.b(
                                gradientValue[if (LocaleDirectionUtils.isRtlLocale()) gradientValue.size - i - 1 else i + 1].trim()
                            )
                        }
                        val drawable = GradientDrawable(orientation, colors)
                        drawable.isAutoMirrored = true
                        searchBg.setImageDrawable(drawable)
                    } catch (e: Exception) {
                        searchBg.setImageDrawable(null)
                        LogUtils.logError(e)
                    }
                }
            } else {
                searchBg.setImageDrawable(null)
            }
        }

        // The bind button hands this card to onBindClick, which reads the typed text and the
        // model's type.
        searchLl.setOnClickListener { view: View -> onBindClick(this, view) }

        mRootView.setOnClickListener { view: View ->
            ClickTracker.Holder.INSTANCE.beginClick(view)
            // The card body opens the info page URL through the deep-link handler only when the
            // config carries one.
            model.noBindGameBattle?.infoOpenConfig?.url?.let { url ->
                DeepLinkHandler.jumpToPage(context, DeepLinkHandler.LinkRequest(url), false)
            }
            ClickTracker.Holder.INSTANCE.endClick(view)
        }

        // Tapping the input row reports a click on the EditText and asks ViewUtils to show the
        // keyboard for it.
        inputView.setOnClickListener { view: View ->
            ClickTracker.Holder.INSTANCE.beginClick(view)
            DatongTracker.reportClick(inputEt, null)
            ViewUtils.showKeyboard(inputEt)
            ClickTracker.Holder.INSTANCE.endClick(view)
        }

        inputEt.setOnClickListener(BattleCardClickListener())

        // All exposure reporting depends on a game type; without one nothing is reported. The bind
        // button and the input get separate extras with the same fields, and tools_type falls back
        // to an empty string when normalizeGameName returns null.
        model.noBindGameBattle?.type?.let { gameType ->
            GameToolsReporter.reportHighlights(context, mRootView, gameType)
            val pageModule = GameToolsReporter.resolvePageModule(context)
            val toolTypeValue = GameToolsReporter.normalizeGameName(gameType)
            val sourceParamValue = GameToolsReporter.buildSourceParam(context, pageModule)
            val bindButtonExtra: HashMap<String, Any> = hashMapOf(
                "model_type" to 1593,
                "module_name" to "game_tools",
                "tools_type" to (toolTypeValue ?: ""),
                "source_param" to sourceParamValue
            )
            // Both o_2.m calls get a key that ends in the game type, so each type yields distinct
            // keys for the button and the input.
            o_2.m(
                searchLl,
                "game_tools_bind_button_$gameType"
            )
            DatongTracker.reportExposure(
                searchLl,
                "bind_button",
                bindButtonExtra,
                false
            )

            val inputPageModule = GameToolsReporter.resolvePageModule(context)
            val inputToolTypeValue = GameToolsReporter.normalizeGameName(gameType)
            val inputSourceParamValue = GameToolsReporter.buildSourceParam(context, inputPageModule)
            val playerTagExtra: HashMap<String, Any> = hashMapOf(
                "model_type" to 1593,
                "module_name" to "game_tools",
                "tools_type" to (inputToolTypeValue ?: ""),
                "source_param" to inputSourceParamValue
            )
            o_2.m(
                inputEt,
                "game_tools_playertag_search_$gameType"
            )
            DatongTracker.reportExposure(
                inputEt,
                "playertag_search",
                playerTagExtra,
                false
            )
            o_2.j(inputEt, ReportPolicy.REPORT_NONE)
        }


    }

    /**
     * Sets mRootView, which every lazy view field depends on. With a null parent the attach flag
     * has no effect, and the inflated layout root is returned.
     */
    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        mRootView =
            LayoutInflater.from(context).inflate(R.layout.un_bind_tools_card, null, true)
        return mRootView
    }

    /**
     * Keeps the header's own left and right padding and replaces only the top and bottom with the
     * 16 and 12 dimension resources.
     */
    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val bottomPadding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        return ContextBinder(context).apply {
            setPadding(paddingLeft, defaultPadding, paddingRight, bottomPadding)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateOrientationPadding()
        // Registered on every attach and removed on every detach, so the listener runs only while
        // the card is attached.
        inputEt.viewTreeObserver.addOnGlobalLayoutListener(mKeyboardListener)
    }

    override fun onDetachedFromWindow() {
        inputEt.viewTreeObserver.removeOnGlobalLayoutListener(mKeyboardListener)
        super.onDetachedFromWindow()
    }

    companion object {
        /** The bind button's click: binds the typed tag and reports the result against the button. */
        @JvmStatic
        fun onBindClick(card: UnBindToolsCard, view: View) {
            ClickTracker.Holder.INSTANCE.beginClick(view)
            // The dialog is passed along to the result handler, which dismisses it first whatever
            // the outcome.
            val loadingDialog = MessageUtils.showLoading(R.string.loading, card.context)
            // The text is read at click time, and an empty field is still passed to
            // BindUtils.doBind; a missing game type becomes an empty string.
            val token = card.inputEt.text.toString()
            BindUtils.doBind(
                token,
                card.model.noBindGameBattle?.type ?: ""
            ) { result -> BindCardFunction(loadingDialog, card, token).invoke(result) }
            ClickTracker.Holder.INSTANCE.endClick(view)
        }

        /** Answer of a bind: success puts the bound card in this card's place; an error is shown. */
        @JvmStatic
        fun onBindResult(loadingDialog: MessageUtils.LoadingDialog, card: UnBindToolsCard, token: String, result: BindResult): Any {
            // Dismissed before branching so neither outcome leaves the loading dialog open.
            loadingDialog.dismiss()
            when (result) {
                is BindResult.Error -> {
                    card.logger.error("doBind: bind error ${result.errorMsg}")
                    MessageUtils.showMessage(
                        card.context,
                        result.errorMsg,
                        MessageUtils.MessageType.Failed
                    )
                    // The error report carries the typed tag, match_type "0" and the error code
                    // and message, all attached to bindTv.
                    val data =
                        mutableMapOf(
                            "binder_tag_id" to token,
                            "match_type" to "0",
                            "error_code" to result.errorCode,
                            "error_msg" to result.errorMsg
                        )
                    DatongTracker.reportClick(
                        card.bindTv,
                        data
                    )
                }

                is BindResult.Success -> {
                    // The bound item takes this card's position in the list before the keyboard is
                    // hidden; the report then uses match_type "1", error code 0 and an empty
                    // message.
                    BindUtils.replaceCard(result.item, card, card.position)
                    ViewUtils.hideKeyboard(card)

                    val data =
                        mutableMapOf(
                            "binder_tag_id" to token,
                            "match_type" to "1",
                            "error_code" to 0,
                            "error_msg" to ""
                        )
                    DatongTracker.reportClick(
                        card.bindTv,
                        data
                    )
                }
            }
            // Always returns Unit, typed as Any.
            return Unit
        }
    }
}
