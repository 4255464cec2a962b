/*
 * Base card for tool cards that draws a themed layout with at most two tool entries, leaving the
 * logger, model and report element id to subclasses. bindData copies the card data and its tool
 * config into the model, then styles ToolsCardLayout and rebuilds the entry row. openMainUrl later
 * reads the same config as its fallback link. If the config is missing, the layout size is reset
 * and nothing is drawn.
 */
package app.card6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.CardDef
import app.image.ImageLoadUtils
import app.card.header.ContextBinder
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.ClickActionDispatcher
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.common.views.ToolsCardLayout
import logging.Logger
import logging.Logger2

/***
 * 游戏工具卡片
 * 继承具体工具卡片实现内容布局
 */
abstract class ToolsCard<T : CardToolsData>(context: Context,cardDef: CardDef) : AbstractAppCard(context, cardDef) {

    val logger: Logger by lazy { createLogger() }
    /**
     * Looked up in this card's own view tree on first access, so the content view must already be
     * in place when bindData runs.
     */
    val cardLayout by lazy { findViewById<ToolsCardLayout>(R.id.tool_card_layout) }
    val containerLayout by lazy { findViewById<LinearLayout>(R.id.tools_container) }
    /**
     * One model per card, created once by the subclass; its fields are overwritten on each bind.
     */
    val model by lazy { createModel() }
    lateinit var mRootView: View

    abstract fun createLogger(): Logger2

    abstract fun createModel(): T

    abstract fun getReportElementId(): String

    /**
     * Uses the given url when it is non-empty, otherwise the config's mainUrl; nothing opens when
     * both are empty or the config is missing.
     */
    fun openMainUrl(url: String?) {
        var mainUrl : String? = url

        if (mainUrl.isNullOrEmpty()) {
            mainUrl = model.toolConfig?.mainUrl ?: ""
        }

        if (mainUrl?.isNotEmpty() == true) {
            val request = DeepLinkHandler.LinkRequest(mainUrl)
            DeepLinkHandler.jumpToPage(context, request, false)
        }
    }

    override fun bindData(appCardData: AppCardData) {
        super.bindData(appCardData)

        model.cardData = appCardData
        model.toolConfig = appCardData.cardDataToolCfg

        // Stops before any styling when no tool config came with the data.
        if (model.cardData == null || model.toolConfig == null) {
            logger.info("updateData: card check failed")
            resetLayoutSize()
            return
        }

        val textToolCfg = model.toolConfig

        // 加载卡片背景图
        textToolCfg?.bgUrl?.let { bgUrl ->
            cardLayout.setCardBg(bgUrl)
        }

        // 设置LOGO
        val logo = appCardData.config["header_title_icon"]
        // The logo, IP figure, title, background and texture are each applied only when present.
        logo?.let {
            cardLayout.setLogoIcon(it)
        }

        // 卡片设置IP形象
        textToolCfg?.ipUrl?.let { ipUrl ->
            cardLayout.setIpFigure(ipUrl)
        }

        // 卡片设置标题
        appCardData.title?.let { title ->
            cardLayout.setTitleTv(title)
        }

        // 卡片背景设置纹理
        textToolCfg?.patternUrl?.let { patternUrl ->
            cardLayout.setTexture(patternUrl)
        }


        // Cleared first so that rebinding replaces the entries rather than appending to them.
        containerLayout.removeAllViews()

        val toolCfgs = textToolCfg?.toolCfg
        toolCfgs?.forEachIndexed { index, toolCfg ->
            if (index > 1) {
                return@forEachIndexed
            }

            val itemView = LayoutInflater.from(context).inflate(
                R.layout.item_comment_tool_card,
                containerLayout,
                false
            )
            val toolIcon = itemView.findViewById<ImageView>(R.id.tool_icon)
            val toolTitle = itemView.findViewById<TextView>(R.id.tool_title)
            val toolDes = itemView.findViewById<TextView>(R.id.tool_desc)
            // 设置名称和描述
            toolTitle?.text = toolCfg.title
            toolDes?.text = toolCfg.desc
            // 设置图片
            toolIcon?.let {
                val brushIcon = toolCfg?.icon ?: ""
                ImageLoadUtils.loadImage(it, brushIcon)
            }

            // Each entry gets its own click callback bound to its config.
            itemView.setOnClickListener(CmsCardCallback(this, toolCfg))

            // A 6dp-wide spacer goes before every drawn entry except the first.
            if (index != 0) {
                val view = View(context)
                view.layoutParams =
                    LinearLayout.LayoutParams(AttrUtils.dpToPx(6f), LinearLayout.LayoutParams.WRAP_CONTENT)
                containerLayout.addView(view)
            }
            containerLayout.addView(itemView)

            // Each entry is reported as exposed individually, and the whole card is reported once
            // more after the loop.
            getReportElementId()?.apply {
                GameToolsReporter.reportCardExposure(itemView, this, context, appCardData)
            }
        }
        getReportElementId()?.apply {
            GameToolsReporter.reportCardExposure(mRootView, this, context, appCardData)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateOrientationPadding()
    }

    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        mRootView = LayoutInflater.from(context).inflate(R.layout.community_tools_card, this, false)
        // Clicks on the card body that the entries do not consume go to ClickActionDispatcher.
        mRootView.setOnClickListener(ClickActionDispatcher(this, 3))
        return mRootView
    }

    override fun createHeaderView(vh: RecyclerView.RecycledViewPool?): View {
        // A new header view is built on every call; it keeps its default side padding, with 16dp
        // on top and 12dp below.
        val ruCommand = ContextBinder(context)
        val padding = ruCommand.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        ruCommand.setPadding(
            ruCommand.paddingLeft,
            ruCommand.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16),
            ruCommand.paddingRight,
            padding
        )
        ruCommand.hideMore()
        return ruCommand
    }
}
