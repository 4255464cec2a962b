/*
 * Renders a card in which the user toggles category tiles and then presses a button to open the
 * exploration screen. createContentView inflates the layout and fills the lateinit view fields, so
 * it must run before bindData. bindData sizes the card, reads the categories and the
 * comma-separated category_ids from the config into state, and rebuilds or reuses one
 * CategoryItemView per category. Tile clicks flip each view's select flag, and checkedList and
 * notCheckedList are always recomputed from those flags. The button click reports both lists, then
 * either starts the exploration activity directly or launches jumpInClick with the checked ids.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.CategoryInfoProtos
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import compat.ColorResolver
import kotlinx.coroutines.launch
import app.coroutine.CoroutineScopeFactory
import app.image.ImageLoader
import kotlin.math.max
import logging.Logger2
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.grid.CategoryItemView

class ExplorationEnterCategorySelectCard(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {
    companion object {
        val LOG = Logger2("ExplorationEnterCategorySelectCardLog")

        /** The explore button's click: reports the selection and opens the exploration page. */
        @JvmStatic
        fun onExplorationBtnClick(card: ExplorationEnterCategorySelectCard, view: View) {
            // Both lists are joined with commas, so ids "a" and "c" become "a,c", and an empty
            // list becomes an empty string.
            val extendMap = HashMap<String, Any>().apply {
                put("select_set", card.checkedList.joinToString(","))
                put("no_select_set", card.notCheckedList.joinToString(","))
            }
            DatongTracker.reportClick(card.explorationBtn, extendMap)
            // With nothing checked, the activity starts at once from an intent that carries no
            // categories.
            if (card.checkedList.isEmpty()) {
                card.context.startActivity(ExplorationActivity.IntentFactory.createIntent(card.context))
            } else {
                // 带着已选分类异步进入探索页
                val categoryIds = card.checkedList.toTypedArray()
                // The ids are copied into an array before launching, so later toggles do not
                // change what this coroutine receives.
                card.scope.launch { jumpInClick(card, categoryIds) }
            }
        }
    }

    private lateinit var rootLayout: FrameLayout
    lateinit var bgRoot: ImageView
    private lateinit var itemsRoot: LinearLayout
    private lateinit var title: TextView
    private lateinit var explorationBtn: TextView
    /**
     * Categories and tags start empty, so a bind without usable config leaves both empty rather
     * than uninitialised.
     */
    private val state = CardConfigHolder().apply {
        categories = arrayListOf()
        tags = arrayListOf()
    }
    /**
     * This scope belongs to the card, and the button's coroutine runs in it.
     */
    private val scope = CoroutineScopeFactory.create()
    /**
     * This list and the children of itemsRoot are kept in the same order, and index i is matched
     * to categories[i] and tags[i].
     */
    private val itemViews = ArrayList<CategoryItemView>()

    /**
     * The label comes from checkedList, so it ignores tiles that are selected but have an empty
     * id.
     */
    fun updateButtonText() {
        if (checkedList.isNotEmpty()) {
            explorationBtn.text = state.getConfigValue(key = "btn_content")
        } else {
            explorationBtn.text = state.getConfigValue(key = "btn_start")
        }
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val rootView = rootLayout.findViewById<LinearLayout>(R.id.exploration_enter_category_select_root)
        val layoutParams = rootView.layoutParams
        // As an example, on a 1080 px screen at density 3, w is 1080 − 51 = 1029 px and the height
        // becomes about 527 px.
        val w = ViewUtils.screenWidthOf(context) - ViewUtils.contextDpToPx(context, 17f)
        val h = w * 0.5121951f
        layoutParams.height = h.toInt()
        rootView.layoutParams = layoutParams

        // 设置 state
        state.data = data

        // 解析配置
        data.config?.let { configs ->
            (configs["appCategoryInfo"] as? List<*>)?.let { list ->
                if (list.isNotEmpty() && list.first() is CategoryInfoProtos.CategoryInfo) {
                    @Suppress("UNCHECKED_CAST")
                    state.categories = list
                        .toMutableList() as MutableList<CategoryInfoProtos.CategoryInfo>
                    // The ids are split by position, so "10,20" gives tags ["10","20"] for the
                    // first two categories.
                    state.tags = state.getConfigValue(key = "category_ids")
                        .split(",")
                        .toMutableList()
                } else {
                    LOG.info("assembleShowIcons appCategoryInfo 为空")
                }
            } ?: LOG.info("assembleShowIcons appCategoryInfo 为空")
        } ?: LOG.info("assembleShowIcons configs 为空")

        // 背景图
        val defaultImageSize = ThemeUtils.getDefaultImageResId(2, context)
        val options = ImageLoader.sizedRequestOptions(defaultImageSize)
        // If a background URL is set, it is preloaded through a callback that holds this card.
        // Otherwise the background is filled with solid black.
        if (state.getConfigValue("background").isNotEmpty()) {
            ImageLoader.preloadWithListener(
                context,
                state.getConfigValue("background"),
                options,
                BgImageLoadCallback(this)
            )
        } else {
            bgRoot.setBackgroundColor(
                ColorResolver.getColor(context, R.color.black)
            )
        }
        // 先隐藏所有 items
        val resolve = state.categories.size != itemViews.size
        if (resolve) {
            itemViews.forEach {
                it.visibility = View.GONE
                (it.context as? LifecycleOwner)?.lifecycle?.removeObserver(it)
                itemsRoot.removeView(it)
            }
            itemViews.clear()

            // As an example, on a 1080 px screen at density 3 with 4 categories, (1080 − 108 − 60)
            // / 4 = 228 px, which beats the 204 px minimum.
            val maxItemW = max(
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_68, context),
                ((ViewUtils.screenWidthOf(context) - DimensionUtils.dimenResToPx(R.dimen.aegon_dp_36, context)) - DimensionUtils.dimenResToPx(R.dimen.aegon_dp_20, context)) / state.categories.size
            )
            // 重新添加每个分类项
            for (categoryInfo in state.categories) {
                val itemView = CategoryItemView(context).apply {
                    categoryId = ""
                    (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
                    LayoutInflater.from(context).inflate(
                        R.layout.cms_item_exploration_enter_category_select_item, this
                    )
                    iconView = findViewById(R.id.exploration_enter_category_select_item_icon)
                    iconViewBg = findViewById(R.id.exploration_enter_category_select_item_bg)
                    title = findViewById(R.id.exploration_enter_category_select_item_title)

                    this.layoutParams = LinearLayout.LayoutParams(
                        maxItemW, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    setOnClickListener {
                        // The flag is flipped before the lists are built, so the report shows the
                        // state after the click.
                        select = !select
                        val extendMap = HashMap<String, Any>().apply {
                            put("select_set", checkedList.joinToString(","))
                            put("no_select_set", notCheckedList.joinToString(","))
                            put("is_select", if (select) "1" else "0")
                        }
                        DatongTracker.reportClick(this, extendMap)
                        updateButtonText()
                    }
                    itemViews.add(this) // 直接添加到 itemViews
                    itemsRoot.addView(this) // 添加到布局
                }
            }

        }

        // After a rebuild the sizes match, so categories[index] lines up with each view.
        itemViews.forEachIndexed { index, itemView ->
            val categoryInfo = state.categories[index]
            // Tags are matched to categories by position. A category without a matching entry in
            // the comma-separated category_ids gets an empty id.
            val category = state.tags.getOrElse(index) { "" }
            itemView.apply {
                this.categoryInfo = categoryInfo
                this.categoryId = category
                // 设置可见性
                visibility = View.VISIBLE
                // 加载分类图标
                title.text = categoryInfo.title
                ImageLoader.getRequestManager(context)
                    .load(categoryInfo.icon?.original?.url ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView)
                // 设置卡片 选中/默认背景图 资源
                val iconBgResId = if (select) {
                    R.drawable.exploration_category_bg_checked
                } else {
                    R.drawable.exploration_category_bg
                }
                iconViewBg.setBackgroundResource(iconBgResId)
            }
        }


        // 解析配置
        if (state.getConfigValue(key = "desc").isNotEmpty()) {
            // The title is replaced only when desc is non-empty. Otherwise the text from the
            // layout stays.
            title.text = state.getConfigValue(key = "desc")
        }

        updateButtonText()

        // 设置统计
        itemViews.forEachIndexed { index, itemView ->
            val extendMap = HashMap<String, Any>().apply {
                put("category", itemView.categoryId)
                put("small_position", index + 1)
                put("is_select", if (itemView.select) "1" else "0")
                put("select_set", checkedList.joinToString(","))
                put("no_select_set", notCheckedList.joinToString(","))
            }
            // The tag is the categoryInfo hash, or "0" when categoryInfo is null.
            val reuseTag = (itemView.categoryInfo?.hashCode() ?: 0).toString()
            o_2.m(itemView, reuseTag)
            DatongTracker.bindElement(itemView, "type_tag", extendMap, false)
        }

        val extendMap = HashMap<String, Any>().apply {
            put("select_set", checkedList.joinToString(","))
            put("no_select_set", notCheckedList.joinToString(","))
        }
        // The button's tag comes from the card data's hash, or "0" when there is no data.
        val reuseTag = (this.data?.hashCode() ?: 0).toString()
        o_2.m(explorationBtn, reuseTag)
        DatongTracker.bindElement(explorationBtn, "explore_next_button", extendMap, false)
    }

    // 添加辅助属性
    val checkedList: List<String>
        get() = itemViews
            .filter { it.select && it.categoryId.isNotEmpty() }
            .map { it.categoryId }

    /**
     * This is the complement among tiles with an id. In the same example it gives ["c"].
     */
    val notCheckedList: List<String>
        get() = itemViews
            .filter { !it.select && it.categoryId.isNotEmpty() }
            .map { it.categoryId }

    /**
     * This card has no header view.
     */
    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        // The inflated view is not attached to a parent, and the returned root becomes the card
        // content.
        rootLayout = LayoutInflater.from(context)
            .inflate(R.layout.cms_item_exploration_enter_category_select, null, true) as FrameLayout

        bgRoot = rootLayout.findViewById(R.id.exploration_enter_category_select_bg)
        itemsRoot = rootLayout.findViewById(R.id.exploration_enter_category_select_item_root)
        title = rootLayout.findViewById(R.id.exploration_enter_category_select_title)
        explorationBtn = rootLayout.findViewById(R.id.exploration_enter_category_select_explore_btn)
        // The listener passes this card to the static handler, which reads the card's lists and
        // scope.
        explorationBtn.setOnClickListener { onExplorationBtnClick(this, it) }
        return rootLayout
    }

}
