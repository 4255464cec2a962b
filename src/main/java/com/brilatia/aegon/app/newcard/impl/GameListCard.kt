/*
 * Shows a card listing games in a horizontal RecyclerView whose adapter repeats the bound items
 * across a fixed 1000 positions. bindData fills the title, subtitle, background and the "more"
 * click handler, or hides the card when there is no data. onAttachedToWindow posts
 * attachListeners, which adds touch and scroll listeners to the inner list, a lifecycle observer,
 * scroll listeners on each enclosing RecyclerView, and launches autoScrollCoroutine.
 * onDetachedFromWindow clears the initialized flag and removes those listeners, so the next attach
 * registers them again. onGameListTouch keeps touching and lastScrollTime current from touch
 * events on the list.
 */
package com.brilatia.aegon.app.newcard.impl

import app.card.LazyViewLoader
import app.listeners.ThrottledClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.detail.AppCardHelper
import kotlinx.coroutines.launch
import app.image.ImageLoader
import app.card5.BaseAppCard
import app.card5.CardDef
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class GameListCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * One adapter instance lives as long as the card; bindData swaps its items rather than
     * creating a new adapter.
     */
    @JvmField
    val adapter = GameAdapter()
    /**
     * Obtained through LazyViewLoader on first access, then cached for the card's lifetime.
     */
    private val gameListRv: RecyclerView by lazy { LazyViewLoader(this, context).invoke() as RecyclerView }
    /**
     * Guards attachListeners so listeners are added once per attach; onDetachedFromWindow resets
     * it to false.
     */
    @JvmField
    var initialized = false

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the list, as set by
     * onGameListTouch.
     */
    @JvmField
    var touching = false
    /**
     * unregisterScrollListeners handles only RecyclerView keys and casts their values to
     * OnScrollListener.
     */
    @JvmField
    val scrollListeners = HashMap<View, Any>()
    /**
     * Wall-clock milliseconds of the last touch release while the list was idle; 0 until the first
     * such release.
     */
    @JvmField
    var lastScrollTime = 0L
    /**
     * Both are kept so onDetachedFromWindow can remove the exact instances attachListeners added.
     */
    private var scrollStateListener: RecyclerView.OnScrollListener? = null
    private var pauseResumeObserver: LifecycleObserver? = null

    override fun bindData(cardData: AppCardData) {
        super.bindData(cardData)
        val data = cardData.data
        // Empty data hides the card and skips every later step, so views from an earlier bind stay
        // as they were, only hidden.
        if (data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        this.setBackgroundColor(ViewUtils.getThemeColor(R.attr.card_gray_background, context))

        findViewById<TextView>(R.id.title_tv).text = cardData.title
        // Falls back to the string resource when any link in the cmsItem chain is null or the
        // extras have no "desc" key.
        findViewById<TextView>(R.id.sub_title_tv).text = cardData.cmsItem?.openConfig?.extras?.get("desc")
            ?: context.getString(R.string.game_store_desc)

        adapter.items = data
        adapter.notifyDataSetChanged()
        gameListRv.adapter = adapter
        // Night mode gets a flat theme colour; day mode uses the drawable resource instead.
        val bgDrawable = if (ThemeUtils.isNightMode(context)) {
            ColorDrawable(ViewUtils.getThemeColor(R.attr.window_background_list, context))
        } else {
            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_game_store_entry_home_card)
        }
        findViewById<ImageView>(R.id.bg_iv).setImageDrawable(bgDrawable)
        findViewById<View>(R.id.game_store_entry_card_root).run {
            androidx.room.o_2.j(this@GameListCard, report.ReportPolicy.REPORT_NONE)
            setOnClickListener(
                object : ThrottledClickListener() {
                    override fun onViewClicked(v: View?) {
                        v ?: return
                        onMoreClick(v, false)
                    }
                }
            )
            // Tags the root with element id "more" for DatongTracker.
            DatongTracker.setElementId(this, "more", false)
        }
    }

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to the card.
     */
    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        return LayoutInflater.from(context).inflate(R.layout.card_game_store_entry_shadow_card, this, false)
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are attached only when bound data is non-empty; post runs attachListeners on a
        // later main-thread message, not inside the attach callback.
        if (data?.data.isNullOrEmpty().not()) {
            this.post { attachListeners(this) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initialized = false
        scrollStateListener?.let { gameListRv.removeOnScrollListener(it) }
        pauseResumeObserver?.let { findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(it) }
        unregisterScrollListeners()
    }

    /**
     * Removes each recorded listener from its RecyclerView key; the map entries themselves are
     * left in place.
     */
    fun unregisterScrollListeners() {
        for (entry in scrollListeners.entries) {
            when (entry.key) {
                is RecyclerView -> (entry.key as RecyclerView).removeOnScrollListener(entry.value as RecyclerView.OnScrollListener)
            }
        }
    }

    inner class GameAdapter : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {

        var items: List<AppDetailInfoProtos.AppDetailInfo> = mutableListOf()

        // A fixed count so the list seems endless; positions wrap around the items.
        override fun getItemCount(): Int {
            return if (items.isEmpty()) {
                0
            } else {
                1000
            }
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            val context = holder.itemView.context
            if (items.isNotEmpty()) {
                // Wraps the adapter position onto the list: with 3 items, position 7 maps to 7 % 3
                // = 1, and 1000 positions give 333 full cycles plus one item.
                val finalPosition = position % items.size
                val info = items[finalPosition]
                holder.itemView.apply {
                    val tvName = findViewById<TextView>(R.id.name_tv)
                    val ivCover = findViewById<ImageView>(R.id.cover_iv)
                    val tvDiscount = findViewById<TextView>(R.id.discount_tv)
                    findViewById<AppIconView>(R.id.app_icon).apply {
                        setBorderColor(R.color.white)
                        // The icon border is 1.5dp wide with an 8dp corner radius, converted to
                        // pixels on every bind.
                        setBorderWidth(DimensionUtils.dpToPx(this@GameListCard.context, 1.5F).toFloat())
                        setBorderRadius(DimensionUtils.dpToPx(8, this@GameListCard.context).toFloat())
                        loadAppDetailIcon(info, true)
                    }
                    tvName.text = info.title
                    // Content width is 430dp capped at the screen width: at density 3 on a 1080px
                    // screen, 1290px becomes 1080, so the cover is 270px wide and 360px high and
                    // the discount text is at most 216px wide.
                    val contentWidth = ViewUtils.contextDpToPx(context, 430F).let {
                        val w = ViewUtils.screenWidthOf(context)
                        (if (w > it) it else w)
                    }
                    val coverWidth = contentWidth * 0.25F
                    // Height is four thirds of the width, giving a 3:4 portrait cover.
                    val coverHeight = coverWidth / 3 * 4
                    tvDiscount.maxWidth = (coverWidth * 0.8).roundToInt()
                    with(ivCover.layoutParams) {
                        width = coverWidth.roundToInt()
                        height = coverHeight.roundToInt()
                    }
                    tvName.setTextColor(
                        if (ThemeUtils.isNightMode(context)) {
                            ViewUtils.getThemeColor(R.attr.subtitle_color, context)
                        } else {
                            context.resources.getColor(R.color.black_60)
                        }
                    )

                    // A missing banner URL becomes an empty string; the image is centre-cropped,
                    // then its corners are rounded by aegon_dp_4.
                    ImageLoader.loadWithOptions(
                        context,
                        info.banner?.original?.url.orEmpty(),
                        ivCover,
                        ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(3, context))
                            .transform(
                                CenterCrop(),
                                RoundedCorners(
                                    context.resources.getDimensionPixelSize(R.dimen.aegon_dp_4)
                                )
                            )
                    )

                    // The string "0" selects the top-up text. A null priceInfo fails this test, so
                    // the else branch formats "0" into the discount text.
                    if (info.priceInfo?.priceDiscount == "0") {
                        tvDiscount.text = context.getString(R.string.game_store_discount_top_up)
                    } else {
                        tvDiscount.text = context.getString(
                            R.string.game_store_discount,
                            (info.priceInfo?.priceDiscount ?: 0).toString()
                        )
                    }

                    // Binding and click handling get the wrapped index into items, not the raw
                    // adapter position.
                    AppCardHelper.bindCard(finalPosition, this, info, this@GameListCard)
                    setOnClickListener(CardItemClickListener(this@GameListCard, info, finalPosition))
                }
            }
            // Tracking uses the raw adapter position and runs even when items is empty.
            tracking.ClickTracker.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_games_store_entry_game, parent, false)
            return GameViewHolder(view)
        }

        inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view)

    }

    companion object {

        /**
         * Other actions, such as ACTION_MOVE, change nothing. A release during a fling leaves the
         * list non-idle, so lastScrollTime is not updated.
         */
        @JvmStatic
        fun onGameListTouch(card: GameListCard, event: MotionEvent) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                card.touching = true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (card.gameListRv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    card.lastScrollTime = System.currentTimeMillis()
                }
                card.touching = false
            }
        }

        @JvmStatic
        fun attachListeners(gameStoreCard: GameListCard) {
            // initialized is set before any registration, so a second call in the same attach
            // returns at once.
            if (gameStoreCard.initialized) {
                return
            }
            gameStoreCard.initialized = true

            gameStoreCard.gameListRv.setOnTouchListener(TouchListener(gameStoreCard))
            gameStoreCard.scrollStateListener = ScrollStateListener(gameStoreCard).also { gameStoreCard.gameListRv.addOnScrollListener(it) }

            val lifecycleOwner = gameStoreCard.findViewTreeLifecycleOwner()
            // Without a lifecycle owner, the observer is created but never added, and the
            // auto-scroll coroutine is not launched.
            gameStoreCard.pauseResumeObserver = PauseResumeObserver(gameStoreCard).also { lifecycleOwner?.lifecycle?.addObserver(it) }

            // Clears recorded listeners before adding new ones to the ancestors.
            gameStoreCard.unregisterScrollListeners()
            // Listen to every enclosing RecyclerView up the view tree.
            var parentRv: ViewGroup? = (gameStoreCard.parent as? ViewGroup)
            // Walks from the direct parent up to the root and adds one RecyclerScrollListener to
            // each RecyclerView it passes.
            while (parentRv != null) {
                val targetRv = parentRv
                when (parentRv) {
                    is RecyclerView ->
                        parentRv.addOnScrollListener(RecyclerScrollListener(gameStoreCard, targetRv))
                }
                parentRv = (parentRv.parent as? ViewGroup)
            }
            // The coroutine runs in the owner's lifecycleScope, so it ends when that lifecycle is
            // destroyed, not when the card detaches.
            lifecycleOwner?.let { owner ->
                owner.lifecycleScope.launch { autoScrollCoroutine(gameStoreCard) }
            }
        }

        @JvmStatic
        fun gameListOf(c: GameListCard): RecyclerView {
            return c.gameListRv
        }
    }
}
