/*
 * Builds an exploration card whose height scales with screen width. It fills a background image,
 * title, notice and button text from card config values, and hosts five vertically scrolling
 * translate lists. createContentView inflates the layout and assigns the lateinit views, so it
 * must run before bindData uses them. bindData sizes the root layout, stores the data for config
 * lookups, loads the background or paints black, launches a coroutine that updates the translate
 * views, then sets texts and scaled margins. The static bindRecyclerView feeds one translate list
 * and starts its scrolling.
 */
package com.brilatia.aegon.app.newcard.impl

import app.card.grid.TranslateData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import compat.ColorResolver
import com.brilatia.aegon.app.activity.ButtonClickListener2
import com.brilatia.aegon.app.newcard.impl.widget.VerticalTranslateRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineScopeFactory
import app.image.ImageLoader
import app.card.grid.LoadMode
import logging.Logger2
class ExplorationTranslateCategoryCard(context: Context, cardDef: CardDef) :
     BaseAppCard(context, cardDef) {
    companion object {
        val log = Logger2("ExplorationEnterTranslateCategoryCardLog")

        @JvmStatic
        fun bindRecyclerView(view: VerticalTranslateRecyclerView, list: List<Any>) {
            // The list is shown whenever it has any items; only its TranslateData entries reach
            // the adapter, and scrolling starts straight after.
            if (list.isNotEmpty()) {
                view.visibility = View.VISIBLE
                view.setAdapterData(list.filterIsInstance<TranslateData>().toMutableList())
                view.startScroll(LoadMode.DIRECTLY_CALL)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    lateinit var rootLayout: FrameLayout
    lateinit var bgRoot: ImageView
    lateinit var title: TextView
    lateinit var notice: TextView
    lateinit var exploreBtn: TextView
    /**
     * Pixel height assigned in bindData; scaleTopMargin divides by it, so it must be set before
     * margins are scaled.
     */
    var cardHeight = 0
    lateinit var translateRecyclerView1: VerticalTranslateRecyclerView
    lateinit var translateRecyclerView2: VerticalTranslateRecyclerView
    lateinit var translateRecyclerView3: VerticalTranslateRecyclerView
    lateinit var translateRecyclerView4: VerticalTranslateRecyclerView
    lateinit var translateRecyclerView5: VerticalTranslateRecyclerView

    val cardDataHolder = CategoryIconLoader()

    val scope = CoroutineScopeFactory.createScope()

    fun onShow() {
    }

    fun onHide() {
    }

    // Scales the given margin by the card height relative to a 120 unit reference height
    fun scaleTopMargin(view: TextView, value: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // With cardHeight 376, 120f / 376 is about 0.319, so a value of 16 becomes 50 px; taller
        // cards get proportionally larger margins.
        val newMargin = (value / (120f / cardHeight)).toInt()
        layoutParams.topMargin = newMargin
        view.layoutParams = layoutParams
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val layout = rootLayout.findViewById<LinearLayout>(R.id.exploration_enter_translate_category_root)
        val layoutParams = layout.layoutParams
        // Keeps a 300:820 ratio to the screen width minus 17dp. For example, a 1080 px screen at
        // density 3 gives (1080 - 51) * 0.366 = 376 px.
        cardHeight =
            ((AttrUtils.getScreenWidth() - AttrUtils.dpToPx(context, 17f)) * (300 / 820f)).toInt()
        layoutParams.height = cardHeight
        layout.layoutParams = layoutParams
        // Must be set before any getConfigString call, so the lookups below read this card's
        // config.
        cardDataHolder.data = data
        val requestOptions =
            ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, context))

        // An empty background value paints the background view black instead of loading an image;
        // a loaded image is passed to BackgroundImageCallback along with this card.
        if (cardDataHolder.getConfigString("background").isNotEmpty()) {
            run {
                ImageLoader.preloadWithListener(
                    context,
                    cardDataHolder.getConfigString("background"),
                    requestOptions,
                    BackgroundImageCallback(this)
                )
            }
        } else {
            run {
                bgRoot.setBackgroundColor(
                    ColorResolver.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }

        // scope is created once per card instance, so each bind launches another coroutine on that
        // same scope.
        CoroutineLauncher.launch(
            scope, null, UpdateTranslateViewCoroutine(
                this, null
            ), 3
        )
        title.text = cardDataHolder.getConfigString("title")
        // Runs only after cardHeight is set above; the reference margins 16, 5 and 8 are scaled to
        // the current card height.
        scaleTopMargin(title, 16)
        notice.text = cardDataHolder.getConfigString("desc")
        scaleTopMargin(notice, 5)
        exploreBtn.text = cardDataHolder.getConfigString("btn_content")
        scaleTopMargin(exploreBtn, 8)
    }

    override fun createContentView(t: RecyclerView.RecycledViewPool?): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.cms_item_exploration_enter_translate_category, null, true)
        rootLayout = view as FrameLayout
        // The card itself is not clickable; the inflated root carries the click listener instead.
        isClickable = false
        rootLayout.setOnClickListener(ButtonClickListener2(this, 2))
        bgRoot = rootLayout.findViewById<View>(R.id.exploration_enter_translate_category_bg) as ImageView
        val translateLayout =
            rootLayout.findViewById<LinearLayout>(R.id.exploration_enter_translate_category_translate)

        title = rootLayout.findViewById(R.id.exploration_enter_translate_category_title)
        notice = rootLayout.findViewById(R.id.exploration_enter_translate_category_notice)
        exploreBtn = rootLayout.findViewById(R.id.exploration_enter_translate_category_explore_btn)
        translateRecyclerView1 = rootLayout.findViewById(R.id.translate_recyclerview1)
        translateRecyclerView2 = rootLayout.findViewById(R.id.translate_recyclerview2)
        translateRecyclerView3 = rootLayout.findViewById(R.id.translate_recyclerview3)
        translateRecyclerView4 = rootLayout.findViewById(R.id.translate_recyclerview4)
        translateRecyclerView5 = rootLayout.findViewById(R.id.translate_recyclerview5)
        return rootLayout
    }

    override fun createHeaderView(t: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    fun onRefresh() {
    }
}
