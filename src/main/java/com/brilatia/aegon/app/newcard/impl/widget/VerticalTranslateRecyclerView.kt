/*
 * Loops a vertical list of images by scrolling a NonScrollRecyclerView a few pixels at a time. XML
 * attributes set the step size, padding, direction, placeholder colour and image alpha.
 * AutoScrollTask calls scrollOnce every 50ms, and the sign of each step comes from the direction.
 * Scrolling starts when the view is attached, when the owning lifecycle starts, or after
 * setAdapterData installs new data. It stops on detach, onStop or onDestroy. ItemAdapter copies
 * the data and reports Int.MAX_VALUE items, mapping positions back into the list with modulo so
 * the scroll never reaches an end.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.AutoScrollTask
import app.card.grid.LoadMode
import app.card.grid.TranslateData
import com.zendedex.community.R
import styleable.StyleableAttrs
import tracking.ClickTracker
import logging.Logger2

/**
 * 从上到下 或 从下到上 移动的 RecyclerView
 *
 * @property speed       滚动一次所偏移的像素
 * @property paddingPx   padding 像素，用来模拟背景板，图片是在 RecyclerView 中央展示
 * @property reverse     移动方向: true: 从下到上, false: 从上到下
 */
class VerticalTranslateRecyclerView(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes, 0), DefaultLifecycleObserver, LifecycleObserver {

    companion object {
        @JvmField
        val LOG = Logger2("VerticalTranslateRecyclerViewLog")

        /**
         * At the default speed of 3, one step every 50ms moves 60 pixels per second.
         */
        private const val SCROLL_ONCE_INTERVAL_MS = 50L

        /**
         * Runs on each AutoScrollTask tick and scrolls by the signed step from getSpeed.
         */
        @JvmStatic
        fun VerticalTranslateRecyclerView.scrollOnce() {
            recyclerView.scrollBy(0, getSpeed())
        }
    }

    // 滚动的 View
    lateinit var recyclerView: NonScrollRecyclerView
    /**
     * Installed at init over the still-empty list, so it reports zero items; setAdapterData
     * installs a new ItemAdapter instead of updating this one.
     */
    private val translateAdapter: ItemAdapter

    /**
     * ItemAdapter copies this list, so later changes to it do not show until setAdapterData builds
     * a new adapter.
     */
    private var adapterData: MutableList<TranslateData> = mutableListOf()

    // 自动滚动器
    private val autoScroller = AutoScrollTask(SCROLL_ONCE_INTERVAL_MS) { scrollOnce() }

    // 滚动一次所偏移的像素值
    private var speed = 3
    // padding 像素值，用来模拟背景板，透明图显示在 RecyclerView 的中央
    private val paddingPx: Float
    // 滚动方式: true: 从下到上, false: 从上到下
    private val reverse: Boolean
    // 默认背景
    @ColorRes
    private var placeholderColorRes = R.color.black_0
    // item 图片透明度
    private var alphaPercent = 100

    // 用于判断是否已经加载数据
    private var hasAdapterData = false

    init {
        // inflate and attach self View layout
        LayoutInflater.from(context).inflate(R.layout.vertical_translate_recyclerview, this)
        // 初始化属性
        val ta = context.obtainStyledAttributes(attributes, StyleableAttrs.ScrollItemView)
        // Indices point into StyleableAttrs.ScrollItemView. Defaults are speed 3, padding 0,
        // top-to-bottom direction, black_0 placeholder and alpha 100.
        speed = ta.getInteger(4, 3)
        paddingPx = ta.getDimension(3, 0f)
        reverse = ta.getBoolean(2, false)
        placeholderColorRes = ta.getResourceId(
            1,
            R.color.black_0
        )
        alphaPercent = ta.getInteger(
            0,
            100
        )
        // The TypedArray has to be recycled once it has been read.
        ta.recycle()

        // 初始化 Recycler Adapter，并设置数据
        translateAdapter =
            ItemAdapter(placeholderColorRes, alphaPercent, adapterData)

        // 初始化 RecyclerView
        recyclerView =
            findViewById(R.id.translate_internal_recyclerview)

        // 根据 reverse 决定 padding 的朝向
        if (reverse) {
            // The padding goes on the side the layout starts from: bottom when reverseLayout
            // stacks items upward, top otherwise.
            recyclerView.setPadding(0, 0, 0, paddingPx.toInt())
        } else {
            recyclerView.setPadding(0, paddingPx.toInt(), 0, 0)
        }
        // 设置 LayoutManager & Adapter
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // 设置是否翻转方向
        linearLayoutManager.reverseLayout = reverse
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.adapter = translateAdapter

        ((context as? LifecycleOwner)?.lifecycle)?.addObserver(this)
    }

    /**
     * 调节滚动速度时: speed 为正, 往下滚; speed 为负, 往上滚
     */
    private fun getSpeed(): Int {
        // Example: speed 3 with reverse gives -3, so each tick scrolls 3px up; without reverse it
        // scrolls 3px down.
        return if (reverse) -speed else speed
    }

    /**
     * Calls made while the task is running, or before any data is set, are ignored; only the first
     * caller's source is kept.
     */
    fun startScroll(source: LoadMode) {
        LOG.info("source: $source 触发开始展示, 现在的展示状态: ${autoScroller.running}")
        if (autoScroller.running) {
            LOG.info("${autoScroller.source}, 任务已经启动, 遂放弃本次展示")
            return
        }
        if (!hasAdapterData) {
            // 没有数据, 不需要展示
            return
        }
        autoScroller.start(source)
    }

    fun getAdapterData(): MutableList<TranslateData> {
        return adapterData
    }

    /**
     * Keeps the caller's list as it is, with no copy. The post runs the adapter swap on the view's
     * UI queue, so this can be called before layout.
     */
    fun setAdapterData(value: MutableList<TranslateData>) {
        adapterData = value
        hasAdapterData = true
        if (::recyclerView.isInitialized) {
            recyclerView.post {
                // 用新数据重建 Adapter，并在已展示时开始滚动
                recyclerView.adapter = ItemAdapter(placeholderColorRes, alphaPercent, adapterData)
                // A view that is not attached is started later by onAttachedToWindow or onStart.
                if (isAttachedToWindow) {
                    startScroll(LoadMode.ATTACHED_TO_WINDOW)
                }
            }
        }
    }

    /**
     * Does nothing until data is set. The observer removed on detach is added again here;
     * LifecycleRegistry ignores a repeated add.
     */
    override fun onAttachedToWindow() {
        LOG.info("onAttachedToWindow")
        startScroll(LoadMode.ATTACHED_TO_WINDOW)
        ((context as? LifecycleOwner)?.lifecycle)?.addObserver(this)
        super.onAttachedToWindow()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * Stops the task even if the view is still attached.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        autoScroller.stop()
    }

    /**
     * Removing the observer keeps a detached view from reacting to onStart or onStop.
     */
    override fun onDetachedFromWindow() {
        LOG.info("stop from " + "onDetachedFromWindow")
        if (autoScroller.running) {
            autoScroller.stop()
        }
        ((context as? LifecycleOwner)?.lifecycle)?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    /**
     * Resumes scrolling when the host starts again, but only while the view is attached.
     */
    override fun onStart(owner: LifecycleOwner) {
        LOG.info("onStart, isAttachedToWindow: $isAttachedToWindow")
        if (isAttachedToWindow) {
            startScroll(LoadMode.ACTIVITY_START)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        LOG.info("stop from " + "Lifecycle onStop")
        if (autoScroller.running) {
            autoScroller.stop()
        }
    }

    // Adapter
    class ItemAdapter(
        @ColorRes private val bgColorRes: Int,
        private val alphaPercent: Int,
        originalData: MutableList<TranslateData>
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        /**
         * A private copy of the data given to the constructor.
         */
        private val items = mutableListOf<TranslateData>()

        init {
            // 复制传入的数据到 items 集合
            items.addAll(originalData)
        }

        /**
         * An empty list gives 0 items, so nothing is bound; otherwise Int.MAX_VALUE lets the list
         * scroll almost without end.
         */
        override fun getItemCount(): Int {
            // 用 Int.MAX_VALUE 模拟无限滚动
            return if (items.isEmpty()) 0 else Int.MAX_VALUE
        }

        /**
         * Example: with 4 items, position 10 binds items[10 % 4] = items[2].
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // 根据位置绑定数据，但用取模实现循环展示
            when {
                position < items.size -> {
                    holder.bindData(items[position])
                }

                position == 0 -> {
                    // 如果位置是0，绑定第一个数据
                    holder.bindData(items[0])
                }

                else -> {
                    // 使用取模实现循环展示
                    holder.bindData(items[position % items.size])
                }
            }

            // Passes the raw position, which can be far past the list size; getItemId is not
            // overridden, so RecyclerView's default NO_ID is passed.
            ClickTracker.getInstance()
                .track(holder, position, getItemId(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                bgColorRes,
                alphaPercent,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vertical_translate_recyclerview_item, parent, false)
            )
        }

        // ViewHolder
        class ItemViewHolder(@ColorRes private val bgColorRes: Int, private val alphaPercent: Int, itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val icon: ImageView =
                itemView.findViewById(R.id.translate_recyclerview_item_icon)
            private val iconBackground: ImageView =
                itemView.findViewById(R.id.translate_recyclerview_item_icon_bg)

            /**
             * 注：背景板也有可能没设置
             */
            fun bindData(data: TranslateData) {
                // Items without a drawable show a default placeholder drawable.
                if (data.picDrawable == null) {
                    icon.setImageResource(R.drawable.bg_translate_recyclerview_item)
                } else {
                    icon.setImageDrawable(data.picDrawable)
                }

                // The black_0 resource means no backing plate, so the background view is hidden;
                // any other colour is shown behind the icon.
                if (R.color.black_0 == bgColorRes) {
                    iconBackground.visibility = View.GONE
                } else {
                    iconBackground.visibility = View.VISIBLE
                    iconBackground.setImageResource(bgColorRes)
                }
                // Converts the percent to a 0 to 1 alpha: 100 gives 1.0, 50 gives 0.5.
                icon.alpha = alphaPercent.toFloat() / 100
            }
        }
    }
}
