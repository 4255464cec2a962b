/*
 * Builds an app card as a vertical LinearLayout and feeds it data. initCardViews adds the spacer,
 * header and content to cardContainer and sizes the shared recycle pool. bindData then stores the
 * data, sizes the spacer and divider, forwards the data to any AppCardAware header or content, and
 * reports an exposure event. Views must be created before data is bound, and a failed content
 * build blocks all later binding work. The card observes the nearest LifecycleOwner and passes its
 * events to open hooks. Click handlers hand report parameters to the nearest BaseActivity and then
 * navigate, and CardFactory runs the create-then-bind sequence.
 */
package app.card5

import app.analytics.AiHeadlineTracker
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.AppCardHelper
import app.detail.CardBackgroundHelper
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ToastHelper
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.FirebaseLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.card.factory.AppCardFactory
import app.card.header.ContextBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import download.tracking.DownloadTracking
import params.SearchParams
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Subclasses supply the header and content views; everything else here is shared behaviour that
 * works on cardContainer.
 */
abstract class BaseAppCard @JvmOverloads constructor(
    context: Context,
    val cardDef: CardDef
) : LinearLayout(context), AppCardAware, LifecycleObserver {

    /** 主体内容视图。 */
    var content: View? = null

    /** 头部视图。 */
    var header: View? = null

    /** 顶部间距视图。 */
    var spacer: View? = null

    /** 卡片根容器（addView/背景应用目标）。 */
    open val cardContainer: LinearLayout get() = this

    /** 分割线容器。 */
    var dividerContainer: View? = null

    /** 当前绑定的卡片数据。 */
    var data: AppCardData? = null
        private set

    /**
     * A WeakReference does not keep the adapter from being collected, so readers of bindingAdapter
     * must handle a cleared reference.
     */
    private var _bindingAdapter: WeakReference<RecyclerView.Adapter<*>>? = null
    /**
     * Only reportCardExposure fills this and _moduleName, so they stay 0 and "" until the first
     * exposure is reported.
     */
    private var _modelType: Int = 0
    private var _moduleName: String = ""
    var bindingAdapter: WeakReference<RecyclerView.Adapter<*>>?
        get() = _bindingAdapter
        set(value) { _bindingAdapter = value }
    val modelType: Int get() = _modelType
    val moduleName: String get() = _moduleName

    /** 卡片背景色对应的主题属性 id。 */
    open val backgroundRes: Int get() = R.attr.window_light_background

    /** 需要单独更新背景的视图，默认没有。 */
    open val backgroundView: View? get() = null

    /** content 是否创建成功。 */
    var createSuccess: Boolean = true
        private set

    open val needReportCardClick: Boolean get() = false

    open val reportReuseIdentifier: String? get() = null

    /**
     * Falls back to 0 while no data is bound.
     */
    val position: Int get() = data?.position ?: 0

    init {
        orientation = VERTICAL
        // 向最近的 LifecycleOwner 注册生命周期回调
        var ctx: Context = context
        // Unwraps ContextWrapper layers until one is a LifecycleOwner. For example, a theme
        // wrapper around an AppCompatActivity resolves to the activity. If no owner is found, no
        // observer is added and none of the lifecycle hooks ever fire.
        while (ctx is ContextWrapper && ctx !is LifecycleOwner) {
            ctx = ctx.baseContext
        }
        (ctx as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    // ---------------- Lifecycle hooks ----------------

    /** Calls onCardDestroyed(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onActivityDestroyed() {
        onCardDestroyed()
    }

    /** Try/catch around onCardPause(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onActivityPaused() {
        // Exceptions from a subclass's pause and resume hooks are swallowed here, while the start,
        // stop and destroy hooks let them propagate.
        try {
            onCardPause()
        } catch (ex: Exception) {
            // swallow
        }
    }

    /** Try/catch around onCardResume(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onActivityResumed() {
        try {
            onCardResume()
        } catch (ex: Exception) {
            // swallow
        }
    }

    /** Calls onCardStart(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onActivityStart() {
        onCardStart()
    }

    /** Calls onCardStop(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onActivityStop() {
        onCardStop()
    }

    /** The card's finger (scroll) statistics info; the exploration finish page resets it before binding. */
    private var fingerStatisticsInfo: Any? = null

    fun setFingerStatisticsInfo(info: Any?) {
        fingerStatisticsInfo = info
    }

    /**
     * These hooks do nothing by default; they run only through the lifecycle observer methods
     * above.
     */
    open fun onCardDestroyed() {}

    open fun onCardPause() {}

    open fun onCardResume() {}

    open fun onCardStart() {}

    open fun onCardStop() {}

    // ---------------- 抽象方法（子类必须实现） ----------------

    abstract fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View?
    abstract fun createContentView(parent: RecyclerView.RecycledViewPool?): View?

    // ---------------- 共用实现 ----------------

    open fun createSpacerView(): View? = View(context).apply { }

    /** The card's foot divider, heightDp high, added under the card; bindData sizes it by data.divider. */
    open fun createDividerView(heightDp: Int): View {
        // The view is added to cardContainer and kept as dividerContainer. initCardViews clears
        // dividerContainer as its last step, so only a divider created after that call stays sized
        // by bindData.
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(heightDp, context))
        cardContainer.addView(view)
        dividerContainer = view
        return view
    }

    /** 上报卡片曝光埋点。 */
    open fun reportCardExposure() {
        // Nothing is reported until data is bound.
        val d = data ?: return
        _moduleName = cardDef.moduleNameProvider.provide(d)
        _modelType = cardDef.modelTypeProvider.provide(d).toInt()

        // A recommend id is sent only for these four card types, taken from the first item (index
        // 0).
        val isVideo = d.type == "video_list" ||
            d.type == "common_bar_video" ||
            d.type == "ad_big_icon_whitebar" ||
            d.type == "ad_big_icon"
        val recommendId = if (isVideo) {
            val id = d.getAppRecommendId(0)
            AppLogger.isDebug()
            id
        } else {
            ""
        }
        d.type
        AppLogger.isDebug()
        // A reportScene of 0 means unset. The scene then comes from a BaseActivity context, or is
        // 0 when the context is not one.
        val pageScene = if (d.reportScene == 0L) {
            val ctx = context
            val baseActivity = ctx as? BaseActivity
            baseActivity?.sceneId ?: 0L
        } else {
            d.reportScene
        }
        val appCard = (this as? AppCardAware)?.appCard
        val appCardData = appCard?.data
        // A missing search_id becomes an empty string.
        val req_id = (appCardData?.config?.get("search_id") ?: "") as String
        val moduleReuseIdentifier = reportReuseIdentifier
        val mediaType = CardFactory.getMediaType(d)
        // The reuse key joins scene, search id and reuse identifier with underscores. For example,
        // scene 10, search id "abc" and a null identifier give "10_abc_null", since a Kotlin
        // template prints null as "null".
        DTReportUtils.reportCardItemDetail(this, _modelType, _moduleName, d.position, -1, needReportCardClick, "${pageScene}_${req_id}_${moduleReuseIdentifier}", recommendId, mediaType)
    }

    fun initCardViews(parent: RecyclerView.RecycledViewPool?) {
        val def = cardDef
        // Returns early once content exists. If createContentView returned null, the guard stays
        // open and a second call adds the views again.
        if (content != null) return

        // 1. 间距
        spacer = createSpacerView().also { if (it != null) cardContainer.addView(it) }

        // 2. 头部
        header = try {
            createHeaderView(parent)
        } catch (t: Throwable) {
            // A header failure is recorded and the header stays null, but the card still builds
            // its content.
            FirebaseCrashlytics.getInstance().recordException(Throwable("创建卡片${def.type} 头异常, ${Log.getStackTraceString(t)}"))
            null
        }
        header?.let { cardContainer.addView(it) }

        // 3. 内容（异常时标记 createSuccess=false，防止 bindData 调子类实现）
        content = try {
            createContentView(parent)
        } catch (t: Throwable) {
            createSuccess = false
            val box = LinearLayout(context).apply {
                orientation = VERTICAL
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams = layoutParams
            }
            AppLogger.e("AppCardLog", "创建卡片${def.type} 内容异常, ${Log.getStackTraceString(t)}")
            FirebaseCrashlytics.getInstance().recordException(Throwable("创建卡片${def.type} 内容异常, ${Log.getStackTraceString(t)}"))
            box
        }
        content?.let { cardContainer.addView(it) }

        // 4. 背景色
        cardContainer.setBackgroundColor(AttrUtils.getThemeColor(backgroundRes, context))

        // 5. 设置各 viewType 的回收池容量
        val cfg = def.config
        val baseIds = cfg?.baseIds
        // The pool is sized only when one is passed; CardFactory.create passes null, so it skips
        // this. Two fixed view types get 100 slots each. Each baseIds or extraIds entry pairs a
        // suffix, resolved to a view type, with its capacity.
        if (parent != null) {
            parent.setMaxRecycledViews(130003, 100)
            parent.setMaxRecycledViews(130013, 100)
            baseIds?.forEach { (suffix, res) ->
                parent.setMaxRecycledViews(AppCardFactory.resolveId(def, suffix), res)
            }
            cfg?.extraIds?.forEach { (suffix, res) ->
                parent.setMaxRecycledViews(AppCardFactory.resolveMediaId(def, suffix), res)
            }
        }

        // 6. 分割线容器置空
        dividerContainer = null
    }

    override fun bindData(data: AppCardData) {
        // Data is stored even when content creation failed, so methods that read data, such as the
        // click handlers, still work.
        this.data = data
        if (!createSuccess) return

        // 底部间距 spacing
        spacer?.let {
            // data.spacing is in dp and is converted to pixels for the spacer height.
            val heightPx = DimensionUtils.dpToPx(data.spacing, context)
            it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
            it.setBackgroundColor(resources.getColor(R.color.gray_color_background))
        }

        // 底部分割线高度
        dividerContainer?.let {
            // The divider height follows data.divider only when a divider view exists.
            val heightPx = DimensionUtils.dpToPx(data.divider, context)
            it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        }

        // 卡片背景
        backgroundView?.let { bg ->
            val bgAsync = data.background
            // The Boolean returned by CardBackgroundHelper is passed as the third argument of
            // applyBackground.
            val isReady = CardBackgroundHelper.setCardBackground(bg, bgAsync)
            applyBackground(bg, bgAsync, isReady)
        }

        // 下发给 header / content
        (header as? AppCardAware)?.bindData(data)
        (content as? AppCardAware)?.let { if (createSuccess) it.bindData(data) }

        // 上报卡片曝光
        reportCardExposure()
    }

    /** 把点击埋点参数交给最近的 BaseActivity。 */
    fun reportCardClick(view: View?, tagView: View?) {
        // Walks the ContextWrapper chain until a BaseActivity is found. If the chain ends without
        // one, no parameters are handed over.
        var ctx = context
        var isBase: Boolean
        while (true) {
            isBase = ctx is BaseActivity
            if (isBase || ctx !is ContextWrapper) break
            ctx = ctx.baseContext
        }
        if (isBase) {
            val activity = ctx as BaseActivity
            val params = SearchParams.create(false, tagView, this, view)
            val scene = data?.reportScene
            // A positive reportScene on the data wins. Otherwise an AppDetailActivity gets a fixed
            // scene, and any other activity keeps the scene SearchParams.create set.
            if (scene != null && scene > 0L) {
                params.scene = scene
            } else if (ctx is AppDetailActivity) {
                params.scene = 6008L
            }
            activity.applySearchParams(params)
        }
    }

    final override fun draw(canvas: Canvas) {
        try {
            // Only StackOverflowError is caught; it is logged and recorded, and this card's
            // drawing stops for that pass instead of crashing.
            super.draw(canvas)
        } catch (e: StackOverflowError) {
            AppLogger.e("AppCardLog", "draw 绘制 type 为: ${cardDef.type} 类型的卡片时异常.")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    public final override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: StackOverflowError) {
            AppLogger.e("AppCardLog", "onDraw 绘制 type 为: ${cardDef.type} 类型的卡片时异常.")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** 隐藏卡片并把高度置 0。 */
    fun hideCard() {
        // Besides GONE, the height is forced to 0. Layout params are created first if the
        // container has none.
        cardContainer.setVisibility(View.GONE)
        val params = cardContainer.layoutParams
            ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = 0
        cardContainer.layoutParams = params
    }

    /** 按配置解析某个位置的 viewType，无配置时返回 -1。 */
    fun resolveCardId(position: Int): Int {
        val d = data ?: return -1
        val def = cardDef
        // Returns -1 when no data is bound, when there is no config or itemTypeKeyProvider, or
        // when the provider returns null.
        val key = def.config?.itemTypeKeyProvider?.invoke(d, position) ?: return -1
        return AppCardFactory.resolveId(def, key)
    }

    /** 应用点击时负责导航或埋点上报。 */
    fun onAppItemClick(view: View, app: AppDetailInfoProtos.AppDetailInfo, position: Int) {
        reportCardClick(view, null)
        // For ad type 5, a detailClick event is reported. It carries the view's tracking
        // parameters plus package name and recommend id.
        if (AppCardHelper.getAdType(position, appCard) == 5) {
            val id = app.packageName
            val recommendId = data?.getAppRecommendId(position)
            val env = DatongTracker.getViewParams<String, String?>(view)
            val eventName = DownloadTracking.reportUrl
            var params = HashMap<String, String?>(env)
            params.put("package_name", id)
            params.put("recommend_id", recommendId)
            DownloadTracking.report("detailClick", params)
        }
        val def = data
        val pick = def?.getAppOpenConfig(position)
        // A null open config also counts as "not in linkTypes", so the app detail page opens. A
        // type such as "outlink" instead routes through openCmsItem.
        if (pick?.type !in linkTypes) {
            val baseParams: SearchParams?
            if (context is BaseActivity) {
                val base = context as BaseActivity
                baseParams = base.searchParams
            } else {
                baseParams = SearchParams.create(false, null, this, view)
            }
            val ctx = context
            val maping = SimpleDisplayInfo.fromAppDetailInfo(app)
            try {
                // If openPosition does not parse as a number, the open position is left unset and
                // navigation continues.
                maping.setOpenPosition(Integer.valueOf(app.openPosition))
            } catch (exc: NumberFormatException) {
            }
            AppNavigator.openAppDetailFromPage(ctx, maping, baseParams, null)
            AiHeadlineTracker.trackAiHeadlineEvent(ctx, app.aiHeadlineInfo, 6)
        } else {
            val ctx = context
            val card = CmsResponseProtos.CmsItemList()
            card.openConfig = pick
            AppNavigator.openCmsItem(ctx, card, null)
        }
    }

    /** 点击“更多”时的默认跳转逻辑，子类可按需覆写。 */
    open fun onMoreClick(view: View?, withParent: Boolean?) {
        // With withParent true, the fragment scene is reported before the click.
        if (withParent == true) DatongTracker.reportFragmentScene(this, null)
        reportCardClick(null, null)
        // Writes morePageScene into the card's own open config, creating the map if needed, so the
        // value travels into openCmsItem below. A null nextSceneID stores a null value.
        data?.cmsItem?.openConfig?.let { openConfig ->
            if (openConfig.eventInfoV2 == null) {
                openConfig.eventInfoV2 = HashMap<String, String>()
            }
            openConfig.eventInfoV2.put("morePageScene", data?.nextSceneID?.toString())
        }
        val d = data
        val cardItem = d?.cmsItem
        var log: String? = null
        val pick = cardItem?.openConfig
        if (pick != null) {
            val type = pick.type
            val url = pick.url
            val title = pick.title
            val extras = pick.extras
            log = "type: ${type}, url: ${url}, title: ${title}, extras: ${extras}"
        }
        // Logs "null" for the details when no open config exists.
        FirebaseLog.info("AppCardLog", "onMoreClick, $log")
        val ctx = context
        val host = data
        val cardItem2 = host?.cmsItem
        // Navigation happens only when the data has a cmsItem.
        if (cardItem2 != null) {
            AppNavigator.openCmsItem(ctx, cardItem2, null)
        }
    }

    /** A view of this card, looked up by id on first use (after the views are created). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> resLazy(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as T }

    /** 设置背景资源。 */
    fun setBackground(resId: Int) {
        cardContainer.setBackgroundResource(resId)
    }

    /** 应用卡片背景，具体由子类实现。 */
    open fun applyBackground(view: View, url: String, async: Boolean) {}

    /** 处理标签的点击跳转。 */
    fun onTagClick(view: View, tag: TagDetailInfoProtos.TagDetailInfo) {
        reportCardClick(null, view)
        // A tag without an open config still gets its click reported but does not navigate.
        tag.tagOpenConfig ?: return
        AppNavigator.openTagDetail(context, tag)
    }

    /** 获取页面场景，优先使用数据上的 reportScene，其次取当前 Activity。 */
    fun getPageScene(): Long {
        val d = data
        // A non-zero reportScene wins. Otherwise the scene comes from a BaseActivity context, or
        // is 6000 when the context is not one.
        if (d != null && d.reportScene != 0L) return d.reportScene
        val ctx = context
        return (ctx as? BaseActivity)?.sceneId ?: 6000L
    }

    /** 获取可用于协程的 scope（Activity 的生命周期 scope 或默认）。 */
    fun getLifecycleOwner(): CoroutineScope {
        val ctx = context
        // Outside an AppCompatActivity this returns a new MainScope on each call, which no
        // lifecycle cancels.
        return if (ctx is AppCompatActivity) {
            ctx.lifecycleScope
        } else {
            MainScope()
        }
    }

    /** 父容器的排列方向，无法判断时返回 null。 */
    open fun getParentOrientation(): Int? {
        val viewParent = parent
        // For a RecyclerView with a LinearLayoutManager, 0 (horizontal) stays 0 and any other
        // value maps to 1. Other layout managers and other parents give null.
        if (viewParent is RecyclerView) {
            val layoutManager = viewParent.layoutManager
            if (layoutManager is LinearLayoutManager) {
                if (layoutManager.orientation == 0) {
                    return 0
                }
                return 1
            }
        } else if (viewParent is LinearLayout) {
            return viewParent.orientation
        }
        return null
    }

    fun updateOrientationPadding() {
        val orientation = getParentOrientation()
        if (orientation != null) {
            // Horizontal parents hide the header and drop content padding; vertical ones show it
            // with 16dp side padding. A null orientation leaves both untouched.
            if (orientation == 0) { // 横向排列时，不显示头部标题。 LinearLayout.HORIZONTAL
                header?.setVisibility(View.GONE)
                content?.setPadding(0, 0, 0, 0)
            } else {
                header?.setVisibility(View.VISIBLE)
                val dp16 = AttrUtils.dpToPx(16f)
                content?.setPadding(dp16, 0, dp16, 0)
            }
        }
    }

    fun resetLayoutSize() {
        // Zeroes width and height, creating FrameLayout params first if none are set.
        layoutParams = (layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).also {
            it.width = 0
            it.height = 0
        }
    }

    /** 配置了 header_title_icon 时交给头部显示。 */
    fun updateHeaderTitleIcon(data: AppCardData) {
        // The icon is read from the config map under "header_title_icon".
        val icon = data.config.get("header_title_icon")
        // Applied only for a non-empty String and a ContextBinder header.
        if (icon != null && icon is String && icon.length != 0) {
            val currentHeader = header
            if (currentHeader is ContextBinder) {
                currentHeader.loadIcon(icon)
            }
        }
    }

    object CardFactory {
        @JvmStatic
        @JvmOverloads
        /** 创建卡片实例并尝试绑定数据。 */
        fun create(context: Context, data: AppCardData, resolveData: Boolean = true): BaseAppCard {
            // Views are built with no recycle pool. Data is bound only when resolveData is true
            // and content creation succeeded.
            val card = AppCardFactory.create(getCardType(data), context)
            card.initCardViews(null)
            if (resolveData && card.createSuccess) card.bindData(data)
            return card
        }

        @JvmStatic
        /** 查找当前 View 或其父 View 对应的卡片实例。 */
        fun findCard(view: View): BaseAppCard? {
            // Checks the view itself, then walks up its parents until a card is found or the chain
            // ends.
            if (view is BaseAppCard) return view
            var current = view.parent
            while (current != null) {
                if (current is BaseAppCard) return current
                current = current.parent
            }
            return null
        }

        @JvmStatic
        /** 获取卡片数据对应的类型 ID。 */
        fun getCardType(d: AppCardData): Int = AppCardFactory.cardTypeOf(d)

        @JvmStatic
        fun getMediaType(d: AppCardData?): Int {
            if (d == null) return 0
            val apps = d.data
            // Null data, non-collection data, an empty list or a null first item all give 0.
            // Otherwise the first app decides: tubes and screenshots give 3, only tubes 2, only
            // screenshots 1, neither 0.
            if (apps !is Collection<*> || apps.isEmpty() || d.data[0] == null) return 0
            val first = d.data[0] as AppDetailInfoProtos.AppDetailInfo
            return if (first.tubes != null && first.tubes.isNotEmpty() && first.screenshots != null && first.screenshots.isNotEmpty()) {
                3
            } else if (first.tubes != null && first.tubes.isNotEmpty()) {
                2
            } else if (first.screenshots != null && first.screenshots.isNotEmpty()) {
                1
            } else 0
        }
    }

    companion object {
        /**
         * Open-config types listed here make onAppItemClick open a CMS item instead of the app
         * detail page.
         */
        @JvmField
        public val linkTypes = arrayOf("outlink", "WebPage", "WebPage", "NativeWebPage")
    }
}
