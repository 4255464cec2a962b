/*
 * Shows an endless, touch-disabled horizontal strip of app icons that scrolls by itself.
 * AutoScrollTask calls scrollBy(speed, 0) on each tick. Scrolling starts when the view is
 * attached, when the lifecycle reaches onStart, or when adapterData arrives. It stops on detach or
 * onStop, and the task is destroyed on onDestroy. Every start goes through startAutoScroll, which
 * ignores calls before data has arrived or while the task is already running.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.AutoScrollTask
import app.card.grid.HorizontalTranslateData
import app.card.grid.LoadMode
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import logging.Logger2
import styleable.StyleableAttrs
import tracking.ClickTracker

/*
 * 注意事项：
 * 1. HorizontalTranslateRecyclerView 需要放置到一个具备 LifecycleOwner 的环境，原因是需要利用生命周期
 * AT 不用主动释放，自动处理
 */
class HorizontalTranslateRecyclerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0),
    DefaultLifecycleObserver, LifecycleObserver {

    companion object {
        @JvmField
        val LOG = Logger2("HorizontalTranslateRecyclerViewLog")
    }

    /**
     * Pixels moved per tick; defaults to 3 and is replaced in init by styled attribute index 4.
     */
    private var speedValue: Int = 3
    private val edgePadding: Float
    private val reverse: Boolean
    /**
     * Signed step for scrollBy. For example, speedValue 3 gives 3 normally and -3 when reverse is
     * set.
     */
    private val speed: Int
        get() = if (reverse) {
            -speedValue
        } else {
            speedValue
        }

    /**
     * Initial adapter built in init from the empty default list. The adapterData setter later
     * swaps in a new one.
     */
    private val adapter: TranslateAdapter
    private lateinit var recyclerView: NonScrollRecyclerView
    /**
     * Stays false until adapterData is first assigned; even an empty list sets it true.
     */
    private var dataReady = false
    var adapterData: List<HorizontalTranslateData> = ArrayList()
        set(value) {
            field = value
            // 数据到来, 需要再触发一次
            dataReady = true
            if (::recyclerView.isInitialized) {
                // The adapter copies its list, so new data needs a new adapter to be shown.
                recyclerView.adapter = TranslateAdapter(value)
                // Posted so the start runs later on the UI thread, after the new adapter has been
                // set.
                recyclerView.post { startAutoScroll(LoadMode.DATA_LOAD) }
            }
        }

    /**
     * Can be called from attach, onStart and data arrival in any order. The first call that finds
     * data ready starts the task. Later calls while it runs are logged and dropped, keeping the
     * original source.
     */
    fun startAutoScroll(source: LoadMode) {
        val task = autoScrollTask
        LOG.info("source: $source 触发开始展示, 现在的展示状态: ${task.running}")
        if (task.running) {
            LOG.info("${task.source}, 任务已经启动, 遂放弃本次展示")
            return
        }
        if (dataReady.not()) {
            LOG.i("数据没准备好")
            return
        }
        task.start(source)
    }

    private fun stopAutoScroll(reason: String) {
        LOG.info("stop from $reason")
        autoScrollTask.stop()
    }

    /**
     * Copies the list when constructed. It reports Int.MAX_VALUE items whenever the list is
     * non-empty, so scrolling never reaches an end, and it maps each position back into the list
     * by modulo.
     */
    class TranslateAdapter(dataList: List<HorizontalTranslateData>) :
        RecyclerView.Adapter<TranslateAdapter.TranslateItemViewHolder>() {

        private val alphaPercent: Int = 100

        private val items = arrayListOf<HorizontalTranslateData>()

        init {
            items.addAll(dataList)
        }

        override fun getItemCount(): Int {
            // An empty list reports zero items, so nothing is drawn and scrolling moves nothing.
            return if (items.isEmpty()) 0 else Int.MAX_VALUE
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TranslateItemViewHolder {
            return TranslateItemViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.horizontal_translate_recyclerview_item,
                parent, false),
                alphaPercent)
        }

        override fun onBindViewHolder(holder: TranslateItemViewHolder, position: Int) {
            // Example: with 5 items, position 3 is used directly and position 12 maps to 12 % 5 =
            // 2.
            val realPosition = if (position < items.size) {
                position
            } else {
                if (position == 0) 0 else position % items.size
            }
            holder.bindItem(items[realPosition])
            // The tracker receives the raw endless position, not the wrapped index.
            ClickTracker.TrackerInstance.INSTANCE.trackItemBind(holder, position, getItemId(position))
        }

        class TranslateItemViewHolder(
            itemView: View,
            private val alphaPercent: Int
        ) : RecyclerView.ViewHolder(itemView) {

            private val appIconView: AppIconView = itemView.findViewById(R.id.aiv_list_item_horizontal_card_app_icon)

            fun bindItem(item: HorizontalTranslateData) {
                // Items without appInfo show the launcher icon instead.
                item.appInfo?.let { appIconView.loadAppDetailIcon(it, true) } ?: appIconView.loadResourceIcon(
                    R.mipmap.ic_launcher)

                // 100 leaves alpha untouched; for example, 60 would give alpha 0.6.
                if (alphaPercent != 100) {
                    appIconView.alpha = alphaPercent / 100f
                }
            }
        }
    }

    /**
     * The lambda reads recyclerView and speed only when a tick runs, after init has assigned the
     * lateinit field.
     */
    private val autoScrollTask: AutoScrollTask =
        AutoScrollTask(50, { recyclerView.scrollBy(speed, 0) })

    // 初始化
    init {
        // Inflates the layout straight into this FrameLayout, which then holds the inner
        // RecyclerView.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.horizontal_translate_recyclerview, this)
        // Attributes are read by fixed index: 0 interval, 2 reverse, 3 edge padding, 4 speed.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.HorizontalTranslateRecyclerView)
        //滚动速度等价于像素位移像素数
        speedValue = typedArray.getInteger(4, 3)
        edgePadding = typedArray.getDimension(3, 0f)
        reverse = typedArray.getBoolean(2, false)

        val moveInterval = typedArray.getInteger(0, 100)
        LOG.i("moveInterval: $moveInterval")
        typedArray.recycle()

        adapter = TranslateAdapter(adapterData)
        recyclerView = rootView.findViewById(R.id.translate_internal_horizontal_recyclerview)
        // The edge padding goes on the side the items start from: the right side for a reversed
        // layout, otherwise the left.
        if (reverse) {
            recyclerView.setPadding(0, 0, edgePadding.toInt(), 0)
        } else {
            recyclerView.setPadding(edgePadding.toInt(), 0, 0, 0)
        }
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            reverseLayout = reverse
            orientation = RecyclerView.HORIZONTAL
        }

        recyclerView.adapter = adapter
        // If the context is not a LifecycleOwner, only window attach and detach drive scrolling. A
        // repeated addObserver in onAttachedToWindow with the same observer is ignored by the
        // lifecycle registry.
        if (context is LifecycleOwner) {
            context.lifecycle?.addObserver(this)
        }
    }

    /*
     * 开启定时 移动
     */

    override fun onAttachedToWindow() {
        LOG.info("onAttachedToWindow")
        // Starts before re-registering; startAutoScroll itself drops the call if data is missing
        // or the task already runs.
        startAutoScroll(LoadMode.ATTACHED_TO_WINDOW)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        super.onAttachedToWindow()
    }

    override fun onStart(owner: LifecycleOwner) {
        LOG.info("onStart, isAttachedToWindow: $isAttachedToWindow")
        // Skipped while detached, so an off-screen view does not scroll when its activity starts.
        if (isAttachedToWindow) {
            startAutoScroll(LoadMode.ACTIVITY_START)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops scrolling before unregistering, so lifecycle events no longer reach this view
        // while it is detached.
        stopAutoScroll("onDetachedFromWindow")
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /*
     * 停止轮播
     */
    override fun onStop(owner: LifecycleOwner) {
        // Pauses scrolling; onStart restarts it if the view is still attached.
        stopAutoScroll("Lifecycle onStop")
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LOG.i("onDestroy")
        // Leaves final cleanup of the task to AutoScrollTask.destroy when the owner is destroyed.
        autoScrollTask.destroy()
    }
}
