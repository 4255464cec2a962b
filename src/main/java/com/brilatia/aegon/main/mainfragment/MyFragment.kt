/*
 * Builds the profile tab as one RecyclerView: a header with the user's login state and follow
 * counts, then fixed rows for messages, posts, upvotes, favorites, records, drafts, app
 * management, welfare, junk cleaning, themes and a night mode switch. onCreateView wires the list,
 * registers user-status and app-update receivers and a WelfareUtil listener, fills the rows
 * through initEvents on an io thread and loads user info; onDestroyView undoes the registrations.
 * Row badges live in ItemEntity.value and in view fields that convert caches from the row bound
 * last; updateBadgeCount, onResume and onEntryInfoChanged refresh them by rebinding. Switching
 * night mode stores the flag, reapplies the theme, recolours visible rows and drops cached
 * ViewHolders.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.aegon.main.mainfragment.my.clean.CleanExtraEntranceView
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.activity.CardFactory
import com.brilatia.aegon.app.client.ConfigRefreshListener
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.app.client.FragmentCallbacks
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.BottomNavStatsRunnable
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.pages.other.AppSourceConfig
import com.brilatia.aegon.person.event.UserStatusEvent
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.WelfareEnterInfo
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.welfare.WelfareUtil
import com.brilatia.aegon.widgets.CircleImageView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.android.material.appbar.AppBarLayout
import app.booster.task.AppInstallChecker
import comment2.DraftManager
import fentatia.FragmentHooks
import garbage.GarbageCleaner
import app.image.ImageLoader
import logging.Logger2
import app.model2.ProfileTab
import scheduler.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableOnErrorNext
import io.reactivex.schedulers.Schedulers
import com.brilatia.aegon.pages.other.GetSourceConfigContinuation
import params.SearchParams
import garbage2.GarbageSizeUtils
import theme.ThemeStyle
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap

/**
 * 我的：登录、管理、设置
 */
class MyFragment: AbstractPageFragment(), WelfareUtil.EntryInfoListener {

    /** 主题切换 */
    var nightSwitch: SwitchCompat? = null

    /** APP 之间的更新小红点 */
    var updateTipTv: RoundTextView? = null

    /** 福利信息入口 view */
    var welfareInfoRoot: RoundLinearLayout? = null

    /** 福利文案信息 */
    var welfareName: TextView? = null

    /** 垃圾清理根布局 */
    var garbageInfoRoot: RoundLinearLayout? = null

    /** 存储空间信息 */
    var storageSizeTv: TextView? = null

    /**
     * Set in onCreateView; resetRecyclerView and the DT card report in onCreateView both work on
     * it.
     */
    var recyclerView: RecyclerView? = null
    @JvmField var adapter: MyAdapter? = null
    @JvmField var headerHolder: HeaderHolder? = null
    /**
     * Created in initEvents from the host activity. convert and updateTextColors read it with !!,
     * so rows must not bind before initEvents has run; switchNightMode makes a fresh instance when
     * it is null.
     */
    var prefs: AppPreferences? = null

    /** Whether the junk entry's scan is running; a click on the entry then only says so. */
    var isScanning = false

    /** The last optimize score (0..100); from 95 on the phone counts as optimized. */
    var optimizeScore = 0

    /** The junk entry's view; its tag_one_click_optimize tag (true) sends a click to one-click optimize. */
    lateinit var junkTransparent: View

    /** The one-click optimize red dot, hidden once the entry is clicked. */
    var optiRedDot: View? = null

    /**
     * 用户状态切换接收广播
     */
    var userStatusReceiver: UserStatusEvent.Receiver? = null

    /**
     * APP 更新广播接收广播
     */
    var appUpdateReceiver: AppUpdateEvent.Receiver? = null

    /** 后台获取到的福利入口信息 */
    var welfareInfo: WelfareEnterInfo? = null

    /** 查询上次主题和当前主题是否一致，不一致则改变显示 */
    var themeMode = ThemeStyle.Green

    /**
     * The app management row's numeric badge, set in convert; shown instead of updateTipTv while
     * unused source configs exist.
     */
    var appMessageNum: TextView? = null

    /** The page's root view, set in onCreateView. */
    var rootView2: View? = null

    /** The clean-extra entrance of the page, null when the layout has none. */
    fun getCleanExtraView(): CleanExtraEntranceView? = rootView2?.findViewById(R.id.clean_extra_area)

    override fun getPageId(): String {
        return "page_point_reward"
    }

    /**
     * Each time the page becomes visible it asks WelfareUtil for fresh entry info and tells a
     * BaseActivity host that scene 6114 is showing. The fragment hears entry info through
     * onEntryInfoChanged while it sits in WelfareUtil.listeners, from onCreateView to
     * onDestroyView.
     */
    public override fun onVisible() {
        super.onVisible()
        WelfareUtil.updateEntryInfo()
        (hostActivity as? BaseActivity)?.onSceneChanged(
            SearchParams().apply {
                scene = 6114L
            }
        )
    }

    /**
     * Kept equal to the scene sent in onVisible and to the reportScene call in onCreateView.
     */
    override fun getSceneId(): Long {
        return 6114L
    }

    /**
     * Reselecting the tab posts a BottomNavStatsRunnable for the host to the main looper, so it
     * runs after the current event finishes; hosts other than MainTabActivity do nothing.
     */
    override fun onTabReselected() {
        val activity = activity
        if (activity is MainTabActivity) {
            Handler(Looper.getMainLooper()).post(BottomNavStatsRunnable(activity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prepares the garbage cleaner once per fragment instance; onDestroy resets
        // GarbageCleaner.initialized and destroys its cleanManager to match.
        GarbageCleaner.initCleaner()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsUtils.logScreenView(appContext, "main_my", null)
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        val rootView = inflater.inflate(R.layout.fragment_main_my, container, false)
        rootView2 = rootView
        recyclerView = rootView.findViewById(R.id.recycler_view)
        val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.isEnabled = true
        recyclerView?.layoutManager = LinearLayoutManager(appContext)

        // The header must exist before the adapter takes its view; resetRecyclerView returns early
        // while headerHolder is null.
        headerHolder = HeaderHolder()
        // Starts empty. The rows from buildItems are delivered later, on the main thread, to
        // MyFragmentDataCallback.
        adapter = MyAdapter(ArrayList())
        recyclerView?.adapter = adapter
        adapter?.setHeaderView(headerHolder!!.headerView)
        // Plain item clicks go to MyItemClickListener. The night row disables its itemView, so
        // only its switch reacts, through the child click listener set in initEvents.
        adapter?.setOnItemClickListener(MyItemClickListener(this))
        // Besides loading the rows, this creates prefs, which convert needs before any row binds.
        initEvents()
        swipeRefreshLayout.setOnRefreshListener(ConfigRefreshListener(swipeRefreshLayout))

        // A new pair of receivers is created and registered on every onCreateView, and they are
        // released in onDestroyView.
        val receiver = UserStatusEvent.Receiver()
        receiver.context = appContext
        receiver.stateListener = MyFragmentUserStatusListener(this)
        // Any status notice reloads user info, so the header follows the user state.
        receiver.notifyListener = UserStatusEvent.StatusNotifyListener { _, _ -> loadUserInfo() }
        userStatusReceiver = receiver
        // App update events recount the app management badge.
        appUpdateReceiver = AppUpdateEvent.Receiver(appContext, AppUpdateEvent.Callback { updateBadgeCount() })
        userStatusReceiver?.register()
        appUpdateReceiver?.register()
        // First load of the header's user info; later loads come from the status notices above.
        loadUserInfo()

        // Stays registered until onDestroyView removes it.
        WelfareUtil.listeners.add(this)

        DTReportUtils.reportScene(rootView.findViewById(R.id.swipe_refresh_layout), 6114L)
        // Reports the list as card 1086 "function_card"; the header reports itself as card 1085 in
        // refreshHeader.
        DTReportUtils.reportCardItem(
            recyclerView!!, 1086,
            "function_card", 1, false
        )

        // updateBadgeCount and convert later read AppSourceConfig.getUnusedSourceConfigs for the
        // app management badge.
        AppSourceConfig.getSourceConfig(appContext)

        FragmentHooks.onFragmentViewCreated(this, rootView)
        return rootView
    }

    /**
     * Compared by reference, so the same object again changes nothing, while a new but equal
     * object still rebuilds the rows. With adapter null the view is not built yet and the info is
     * dropped; onVisible asks for it again.
     */
    override fun onEntryInfoChanged(entryInfo: WelfareEnterInfo?) {
        if (adapter != null && entryInfo !== welfareInfo) {
            welfareInfo = entryInfo
            // Rebuilds the rows so the welfare row binds against the new welfareInfo.
            initEvents()
        }
    }

    /**
     * Builds the rows on an io thread and delivers them on the main thread to
     * MyFragmentDataCallback. An error is turned by ErrorMapper into a replacement stream, since
     * ObservableOnErrorNext runs with allowFatal false. Each call also recreates prefs and sets
     * the child click listener again; that is a setter, so reruns from onEntryInfoChanged replace
     * the listener rather than add another.
     */
    fun initEvents() {
        val observable = ObservableCreate<Any> { emitter -> emitter.onNext(buildItems()); emitter.onComplete() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        ObservableOnErrorNext(
            observable,
            ErrorMapper(appContext), false
        ).subscribe(MyFragmentDataCallback(this))
        prefs = AppPreferences(hostActivity)
        // Only the switch's child click, registered in convert for type 2 rows, is handled; clicks
        // on other child views are ignored.
        adapter?.setOnItemChildClickListener { _, view, _ -> if (view.id == R.id.switchCompat) switchNightMode() }
    }

    /**
     * The rows of the page, in order; the welfare row hides itself until entry info arrives (see
     * convert). Runs on the io thread from initEvents.
     */
    fun buildItems(): List<MultiItemEntity> {
        val items = ArrayList<MultiItemEntity>()
        // ItemEntity takes (title, icon, view type, tab). The type picks the layout registered in
        // MyAdapter's init and the branch in convert: 1 plain rows, 2 night switch, 3 app
        // management badge, 4 draft badge, 5 themes, 6 welfare, 7 junk cleaner.
        items.add(ItemEntity(R.string.main_my_message, 0, 1, ProfileTab.Messages))
        items.add(ItemEntity(R.string.main_my_comments, 0, 1, ProfileTab.Posts))
        items.add(ItemEntity(R.string.main_good_comments, 0, 1, ProfileTab.Upvoted))
        // The order fixes the split lines in convert. With the header at adapter position 0, this
        // fourth row sits at position 4 and gets the wide module separator.
        items.add(ItemEntity(R.string.main_my_collection, 0, 1, ProfileTab.Favorites))
        items.add(ItemEntity(R.string.registered_records, 0, 1, ProfileTab.RegisterRecords))
        items.add(ItemEntity(R.string.my_draft, 0, 4, ProfileTab.MyDraft))
        items.add(ItemEntity(R.string.main_app_management, 0, 3, ProfileTab.AppManagement))
        items.add(ItemEntity(R.string.main_welfare_center, 0, 6, ProfileTab.Rewards))
        items.add(ItemEntity(R.string.garbage_junk_cleaner, 0, 7, ProfileTab.JunkCleaner))
        items.add(ItemEntity(R.string.main_topic_selection, 0, 5, ProfileTab.Themes))
        // Last of 11 rows, so it sits at adapter position data.size, which has its own split line
        // branch in convert.
        items.add(ItemEntity(R.string.main_night_mode, 0, 2, ProfileTab.NightMode))
        return items
    }

    /**
     * The night switch row: flips the stored night flag, applies the theme to the host, recolours
     * this list and tells the other screens (night local broadcast).
     */
    fun switchNightMode() {
        // The new value is the opposite of what ThemeUtils reports now, not of the switch's
        // checked state.
        val night = !ThemeUtils.isNightMode(appContext)
        val preferences = prefs ?: AppPreferences(hostActivity)
        // The flag is stored first, then the theme is applied to the host and its navigation bar.
        preferences.putBoolean2("night_theme_v2", night)
        ViewUtils.applyTheme(hostActivity)
        ThemeUtils.applyNavigationBarTheme(hostActivity)
        // Recolours the rows already on screen and clears cached ones; other screens learn of the
        // change only through the broadcast below.
        resetRecyclerView()
        val intent = Intent()
        // The action string comes from resources, so receivers elsewhere must register for the
        // same string.
        intent.action = getString(R.string.night_local_receiver_values)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    /**
     * The receivers are released in onDestroyView, which runs first. The cleaner flag is reset to
     * pair with initCleaner in onCreate. A failure in cleanManager.onDestroy is only logged, so
     * destruction goes on.
     */
    override fun onDestroy() {
        super.onDestroy()
        GarbageCleaner.initialized = false
        try {
            GarbageCleaner.cleanManager.onDestroy()
        } catch (e: Exception) {
            GarbageCleaner.logger.error("Clean manager on destroy exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here because the views these callbacks touch are gone; onCreateView registers a
        // fresh listener and fresh receivers for the next view.
        WelfareUtil.listeners.remove(this)
        val receiver = userStatusReceiver
        if (receiver != null) {
            // The user status receiver is handed, with its own context, to
            // ThemeAndBroadcastUtils.g and then dropped; the app update receiver unregisters
            // itself.
            ThemeAndBroadcastUtils.g(receiver.context, receiver)
        }
        userStatusReceiver = null
        appUpdateReceiver?.unregister()
        appUpdateReceiver = null
    }

    override fun onResume() {
        super.onResume()
        updateBadgeCount()
        // The recount above is the refresh that a permission screen or a garbage clean asked for.
        isOpenPermission = false
        garbageCleaned = false
        AnalyticsUtils.logActivityEvent(activity, "my", javaClass.simpleName)
        // Rebinds every row, so the draft count, welfare badge and junk red dot are read again
        // after the user returns. adapter is set in onCreateView, which always runs before
        // onResume.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Recolours the attached children from the host theme's attributes, then drops every cached
     * ViewHolder so rows bound later are created again under the new theme. It ends with
     * refreshHeader, which also rebinds all rows. Does nothing until both the header and the list
     * exist.
     */
    fun resetRecyclerView() {
        if (headerHolder == null) {
            return
        }
        val recyclerView = recyclerView ?: return
        val activity = hostActivity

        val lightBackgroundTypedValue = TypedValue()
        val backgroundTypedValue = TypedValue()
        val titleColorTypedValue = TypedValue()
        val commonIcColorTypedValue = TypedValue()
        val bgMsgBubbleTipTypedValue = TypedValue()
        val subTitelColorTypedValue = TypedValue()
        // Attributes resolve against the host activity's theme, which switchNightMode has just
        // reapplied.
        val theme = activity.theme
        theme.resolveAttribute(R.attr.window_light_background, lightBackgroundTypedValue, true)
        theme.resolveAttribute(R.attr.window_background, backgroundTypedValue, true)
        theme.resolveAttribute(R.attr.title_text_color, titleColorTypedValue, true)
        theme.resolveAttribute(R.attr.split_line_color, commonIcColorTypedValue, true)
        theme.resolveAttribute(R.attr.bg_msg_bubble_tip, bgMsgBubbleTipTypedValue, true)
        theme.resolveAttribute(R.attr.subtitle_color, subTitelColorTypedValue, true)
        recyclerView.setBackgroundResource(backgroundTypedValue.resourceId)
        // Covers only the children attached now, the header among them when it is on screen; any
        // view a child lacks is skipped through ?.
        for (i in 0 until recyclerView.childCount) {
            // The cast expects every attached child, header included, to be a ViewGroup.
            val itemView = recyclerView.getChildAt(i) as ViewGroup
            itemView.setBackgroundResource(lightBackgroundTypedValue.resourceId)
            val itemLlView = itemView.findViewById<LinearLayout>(R.id.item_ll)
            itemLlView?.setBackgroundResource(lightBackgroundTypedValue.resourceId)
            val optionTextView = itemView.findViewById<TextView>(R.id.option_tv)
            val msgNum = itemView.findViewById<TextView>(R.id.message_num)
            val updateTipRoundTextView = itemView.findViewById<TextView>(R.id.update_tip_tv)
            optionTextView?.setTextColor(ContextCompat.getColor(activity, titleColorTypedValue.resourceId))
            msgNum?.setBackgroundResource(bgMsgBubbleTipTypedValue.resourceId)
            updateTipRoundTextView?.setTextColor(
                ContextCompat.getColor(
                    activity,
                    subTitelColorTypedValue.resourceId
                )
            )
        }

        // 注意：此处非常重要，必须清理掉 recyclerView 里面的缓存的 ViewHolder
        try {
            // Reflects into RecyclerView's private mRecycler and calls its clear(), dropping views
            // cached outside the pool; the shared recycledViewPool is cleared after it.
            val recyclerPoolField = RecyclerView::class.java.getDeclaredField("mRecycler")
            recyclerPoolField.isAccessible = true
            val recyclerPool = Class.forName(RecyclerView.Recycler::class.java.name)
            val clear = recyclerPool.getDeclaredMethod("clear")
            clear.isAccessible = true
            clear.invoke(recyclerPoolField.get(recyclerView))
            recyclerView.recycledViewPool.clear()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        headerHolder!!.refreshHeader()
    }

    /**
     * Sums the app management badge from three sources: pending updates from AppInstallChecker
     * when its service is bound, the number of unused source configs, and one for each download
     * task not marked success. Example: 2 updates, 3 unused configs and 1 unfinished task of 4
     * give 6. The sum is stored in the type 3 row's value and shown by convert; a sum of 0 stores
     * 0, which convert hides.
     */
    fun updateBadgeCount() {
        val adapter = adapter ?: return
        val appInstallChecker = AppInstallChecker.getInstance(appContext)
        val isEnabled = appInstallChecker.isServiceBound()
        val installedCount = appInstallChecker.getUpdateList()
        val tasks = DownloadManager.getInstance(appContext).getTasks()
        var markNum = 0

        if (isEnabled && installedCount != null && installedCount.isNotEmpty()) {
            markNum += installedCount.size
        }

        val unusedSourceConfigs = AppSourceConfig.getUnusedSourceConfigs(appContext)
        // -1 marks an empty first read. When the first read is non-empty, the list is read again
        // and that read's size is added, or one is taken off if the second read comes back empty.
        val unusedSourceConfigsSize = if (unusedSourceConfigs.isEmpty()) -1 else unusedSourceConfigs.size
        if (unusedSourceConfigsSize != -1) {
            val currentSourceConfigs = AppSourceConfig.getUnusedSourceConfigs(appContext)
            markNum += if (currentSourceConfigs.isNotEmpty()) currentSourceConfigs.size else -1
        }
        if (tasks != null && tasks.isNotEmpty()) {
            for (task in tasks) {
                if (!task.isSuccess) {
                    markNum++
                }
            }
        }

        // Both branches find the first type 3 row and rebind all rows after storing its value.
        // Before initEvents has delivered rows there is no such row, and nothing changes.
        if (markNum != 0) {
            var item: ItemEntity? = null
            for (itemEntity in adapter.data) {
                // The cast holds because every row comes from buildItems as an ItemEntity.
                val entity = itemEntity as ItemEntity
                if (entity.type == 3) {
                    item = entity
                    break
                }
            }
            if (item != null) {
                item!!.value = markNum
                adapter.notifyDataSetChanged()
            }
            if (hostActivity is MainTabActivity) {
            }
        } else {
            var item: ItemEntity? = null
            for (itemEntity in adapter.data) {
                val entity = itemEntity as ItemEntity
                if (entity.type == 3) {
                    item = entity
                    break
                }
            }
            if (item != null) {
                item!!.value = 0
                adapter.notifyDataSetChanged()
            }
        }
    }

    /** The junk entry's plain click: records it and opens the garbage clean page. */
    fun onGarbageCleanClick() {
        // This flag hides the junk row's red dot from its next bind in convert onward.
        prefs?.putBoolean2("main_junk_clean_click", true)
        val params = LinkedHashMap<String, String>()
        params["garbage_cleaning_source_type"] = "1"
        params["source_type"] = "1"
        com.brilatia.aegon.utils.AppNavigator.openGarbageClean(hostActivity, params)
    }

    /**
     * Runs on every bind from convert but returns at once unless the stored theme differs from
     * themeMode, which starts as Green. When it differs, it recolours only the cached welfare and
     * storage texts, which belong to the rows bound last.
     */
    fun updateTextColors() {
        val style = prefs!!.getTheme()
        if (themeMode == style) {
            return
        }
        themeMode = style
        val colorRes = if (style == ThemeStyle.Night) R.color.title_color_night else R.color.black_60
        val color = ContextCompat.getColor(hostActivity, colorRes)
        welfareName?.setTextColor(color)
        storageSizeTv?.setTextColor(color)
    }

    /**
     * Loads the header's user info. UserInfoOnSubscribe gets this fragment and the "user/info"
     * URL; the work runs on AppSchedulers.background, results come back on the main thread to
     * UserInfoCallback, and disposal happens on io.
     */
    fun loadUserInfo() {
        val url = NetworkApi.buildUrl("user/info", "", null)
        val observable = ObservableCreate<Any>(UserInfoOnSubscribe(this, url))
        // FragmentCallbacks receives the subscription as soon as it starts.
        val lifecycleObservable = observable.doOnSubscribe(FragmentCallbacks(this))
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
        val scheduler = Schedulers.io()
        val scheduledObservable = lifecycleObservable.unsubscribeOn(scheduler)
        // As in initEvents, errors are mapped by ErrorMapper into a replacement stream before
        // reaching UserInfoCallback.
        ObservableOnErrorNext(
            scheduledObservable,
            ErrorMapper(
                appContext
            ), false
        ).subscribe(UserInfoCallback(this))
    }

    /**
     * Binds ItemEntity rows by view type. convert also caches row views into fragment fields
     * (nightSwitch, updateTipTv, appMessageNum, welfareName, welfareInfoRoot, garbageInfoRoot,
     * storageSizeTv), so each field points at the matching row bound last.
     */
    inner class MyAdapter(list: ArrayList<MultiItemEntity>): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(
        list
    ) {

        /**
         * Types 3, 4 and 5 share one layout. Every type that buildItems uses must be registered
         * here before its rows bind.
         */
        init {
            addItemType(
                1,
                R.layout.item_main_my_fragment_normal
            )
            addItemType(
                2,
                R.layout.item_main_my_fragment_special
            )
            addItemType(
                3,
                R.layout.item_main_my_fragment_updateitem
            )
            addItemType(
                4,
                R.layout.item_main_my_fragment_updateitem
            )
            addItemType(
                5,
                R.layout.item_main_my_fragment_updateitem
            )
            addItemType(
                6,
                R.layout.item_main_my_fragment_welfare
            )
            addItemType(
                7,
                R.layout.item_main_my_fragment_garbage
            )
        }

        /**
         * Every row gets its title and icon, a type-specific branch, a split line chosen by
         * position, a DT element report and a theme colour check. Type 1 rows return early when
         * the fragment is not added, which skips the last three.
         */
        public override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            val itemEntity = item as ItemEntity
            val itemType = itemEntity.type
            helper.setText(
                R.id.option_tv,
                appContext.getString(itemEntity.titleRes)
            )
            val iconImageView = helper.getView<ImageView>(R.id.icon_iv)
            iconImageView.setImageResource(itemEntity.iconRes)
            if (itemType == 2) {
                // Caches the switch so its thumb and track can be tinted below.
                nightSwitch = helper.getView(R.id.switchCompat)
                val primary = ContextCompat.getColor(
                    hostActivity,
                    R.color.primary_indicator_night
                )
                var drawable = nightSwitch!!.thumbDrawable
                var states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )
                var colors = intArrayOf(primary, -0xe0e0f)
                var tintList = ColorStateList(states, colors)
                // Checked thumbs take primary_indicator_night; other states take the second colour
                // of the list.
                DrawableCompat.setTintList(drawable!!, tintList)
                drawable = nightSwitch!!.trackDrawable
                states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
                colors = intArrayOf(0x40436CAD, 0x4D2F2F2F)
                tintList = ColorStateList(states, colors)
                DrawableCompat.setTintList(drawable!!, tintList)
                val sw = nightSwitch
                // 设置开关状态
                if (ThemeUtils.isNightMode(appContext)) {
                    sw?.isChecked = true
                } else {
                    sw?.isChecked = false
                }
                // The child click reaches the listener from initEvents, which calls
                // switchNightMode.
                helper.addOnClickListener(R.id.switchCompat)
                // 开关不接受列表点击事件，点击 item 没反应
                helper.itemView.isEnabled = false
            } else if (itemType == 3) {
                // updateTipTv is shared with the type 4 row, so it holds whichever of the two was
                // bound last.
                updateTipTv = helper.getView(R.id.update_tip_tv)
                appMessageNum = helper.getView(R.id.app_message_num)
                updateTipTv!!.delegate
                    .setNormalColor(
                        ContextCompat.getColor(
                            hostActivity,
                            ThemeUtils.getListBackgroundColor(
                                hostActivity
                            )
                        )
                    )
                // value is the Int that updateBadgeCount stores, or null before its first run;
                // null hides both badges.
                val tip = itemEntity.value
                if (tip is Int) {
                    val tipCount = tip
                    val unusedSourceConfigs = AppSourceConfig.getUnusedSourceConfigs(appContext)
                    // While unused source configs exist, the count shows in appMessageNum,
                    // otherwise in updateTipTv; either stays hidden at 0. Example: value 6 with 3
                    // unused configs shows appMessageNum with formatCount("6") and hides
                    // updateTipTv.
                    if ((if (unusedSourceConfigs.isEmpty()) -1 else unusedSourceConfigs.size) > 0) {
                        appMessageNum!!.setVisibility(if (tipCount > 0) View.VISIBLE else View.GONE)
                        updateTipTv!!.setVisibility(View.GONE)
                        appMessageNum!!.setText(DownloadCountFormatter.formatCount(tipCount.toString()))
                    } else {
                        updateTipTv!!.setVisibility(if (tipCount > 0) View.VISIBLE else View.GONE)
                        appMessageNum!!.setVisibility(View.GONE)
                        updateTipTv!!.setText(DownloadCountFormatter.formatCount(tipCount.toString()))
                    }
                } else {
                    updateTipTv!!.setVisibility(View.GONE)
                    appMessageNum!!.setVisibility(View.GONE)
                }
            } else if (itemType == 4) {
                updateTipTv = helper.getView(R.id.update_tip_tv)
                // The draft badge shows only while DraftManager counts at least one draft; the
                // count is read again on every bind.
                val draftCount = DraftManager.draftCount
                if (draftCount > 0) {
                    updateTipTv!!.delegate
                        .setNormalColor(
                            ContextCompat.getColor(
                                hostActivity,
                                ThemeUtils.getListBackgroundColor(
                                    hostActivity
                                )
                            )
                        )
                    // 显示草稿箱数量
                    updateTipTv!!.setVisibility(View.VISIBLE)
                    updateTipTv!!.text = DownloadCountFormatter.formatCount(draftCount.toString())
                    updateTipTv!!.setVisibility(View.VISIBLE)
                } else {
                    updateTipTv!!.setVisibility(View.GONE)
                }
            } else if (itemType == 1) {
                // When not attached, the bind returns before the split line and report below.
                if (!isAdded) {
                    return
                }
                val messageNum = helper.getView<TextView>(R.id.message_num)
                messageNum.setVisibility(View.GONE)
            } else if (itemType == 6) {
                welfareName = helper.getView(R.id.welfare_name)
                welfareInfoRoot = helper.getView(R.id.welfare_info_root)
                val dot =  helper.getView<RoundFrameLayout>(R.id.welfare_badge)
                val iconImageView =
                     helper.getView<AppCompatImageView>(R.id.welfare_icon)
                // The whole welfare row stays hidden until welfareInfo arrives. With info, desc
                // and logo each show only when non-empty, and the info area hides when both are
                // empty.
                if (welfareInfo != null) {
                    helper.itemView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(welfareInfo!!.desc)) {
                        welfareName!!.text = welfareInfo!!.desc
                        welfareName!!.visibility = View.VISIBLE
                    } else {
                        welfareName!!.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(welfareInfo!!.logo)) {
                        ImageLoader.loadWithOptions(
                            appContext,
                            welfareInfo!!.logo,
                             iconImageView,
                             ImageLoader.baseRequestOptions()
                        )
                        iconImageView.visibility = View.VISIBLE
                    } else {
                        iconImageView.visibility = View.GONE
                    }
                    if (TextUtils.isEmpty(welfareInfo!!.desc) && TextUtils.isEmpty(welfareInfo!!.logo)) {
                        welfareInfoRoot!!.visibility = View.GONE
                    } else {
                        welfareInfoRoot!!.visibility = View.VISIBLE
                    }
                    // WelfareUtil decides whether the entry's badge dot shows.
                    if (WelfareUtil.shouldShowEntryBadge(hostActivity)) {
                        dot.visibility = View.VISIBLE
                    } else {
                        dot.visibility = View.GONE
                    }
                } else {
                    helper.itemView.visibility = View.GONE
                }
            } else if (itemEntity.type == 7) {
                garbageInfoRoot = helper.itemView.findViewById(R.id.garbage_info_root)
                storageSizeTv= helper.itemView.findViewById(R.id.storage_size)
                val redDot = helper.itemView.findViewById<View>(R.id.red_dot)
                try {
                    // The text is built from two storage sizes in decimal gigabytes, sizes[1]
                    // first and then sizes[0], each passed to formatDecimal with pattern "0.#"
                    // plus the unit. Example: 12_345_000_000 bytes gives 12.345 before formatting.
                    val sizes = GarbageSizeUtils.getStorageSizes()

                    val unit = " " + appContext.getString(R.string.garbage_gb)
                    storageSizeTv!!.text = String.format(getString(R.string.main_storage_used),
                        GarbageSizeUtils.formatDecimal(sizes[1] / 1_000_000_000.0,
                            "0.#") + unit,
                            GarbageSizeUtils.formatDecimal(sizes[0] / 1_000_000_000.0,
                                "0.#") + unit)
                    garbageInfoRoot!!.visibility = View.VISIBLE
                } catch (e: java.lang.Exception) {
                    LOG.info("Get storage total size exception.")
                }
                // The red dot shows until onGarbageCleanClick stores main_junk_clean_click.
                if (prefs!!.getBoolean2("main_junk_clean_click", false)) {
                    redDot.visibility = View.GONE
                } else {
                    redDot.visibility = View.VISIBLE
                }
            }
            val splitLine = helper.getView<View>(R.id.view_split_line)
            // With the header at adapter position 0, position 4 is the Favorites row; its line
            // becomes a band 10 dp high in the window background colour.
            if (helper.adapterPosition == 4) {
                // 这里的分割线是指大的模块之间的分割线
                val color = AttrUtils.getThemeColor(R.attr.window_background, appContext)
                splitLine.setBackgroundColor(color)
                splitLine.visibility = View.VISIBLE
                // 转换单位
                val margin = AttrUtils.contextDpToPx(appContext, 10f)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin)
                params.setMargins(0, 0, 0, 0)
                splitLine.layoutParams = params
            } else if (helper.adapterPosition == data.size) {
                splitLine.setBackgroundColor(ContextCompat.getColor(appContext,
                    if (ThemeUtils.isNightMode(hostActivity)) R.color.split_line_night else R.color.split_line_dark_color
                ))
                splitLine.visibility = View.VISIBLE
                val margin = 1
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin)
                params.setMargins(0, 0, 0, 0)
                splitLine.layoutParams = params
            } else {
                splitLine.setBackgroundColor(ContextCompat.getColor(appContext,
                    if (ThemeUtils.isNightMode(hostActivity)) R.color.split_line_night else R.color.split_line_dark_color
                ))
                splitLine.visibility = View.VISIBLE
                splitLine.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1)
            }
            val dataMap = HashMap<String, Any>()
            // Each row reports its tab's value and adapter position, so the reported positions
            // count the header as 0.
            dataMap["tab_button_id"] = itemEntity.tabButton.getValue()
            dataMap["small_position"] = helper.adapterPosition
            DatongTracker.reportElement(
                helper.itemView,
                "tab_button", dataMap, false
            )
            // Returns at once unless the theme has changed since the last bind.
            updateTextColors()
        }
    }

    /**
     * Holds the list header. It is inflated once per onCreateView with no parent, so no parent
     * applies the root's layout attributes, and it looks up its views once.
     */
    inner class HeaderHolder {

        val headerView: View?
        val appBarLayout: AppBarLayout?
        val followingLl /*关注*/: LinearLayout?
        val followersLl /*粉丝*/: LinearLayout?
        val likesLl /*点赞*/: LinearLayout?
        val loginLl: LinearLayout?
        val splitLineView: TextView?
        val loginName: TextView?
        val loginIntro: TextView?
        val followingTv: TextView?
        val followersTv: TextView?
        val likesTv: TextView?

        init {
            headerView = hostActivity.layoutInflater.inflate(
                R.layout.item_main_my_fragment_head,
                null
            )
            loginName = headerView!!.findViewById<TextView>(R.id.login_name_tv)
            loginIntro = headerView!!.findViewById<TextView>(R.id.my_user_intro_tv)
            appBarLayout = headerView!!.findViewById(R.id.app_bar_layout)
            val userIcon = headerView!!.findViewById<CircleImageView>(R.id.icon_circle_iv)
            followingLl = headerView!!.findViewById(R.id.tab_layout_ll_1)
            followersLl = headerView!!.findViewById(R.id.tab_layout_ll_2)
            likesLl = headerView!!.findViewById(R.id.tab_layout_ll_3)
            loginLl = headerView!!.findViewById(R.id.login_ll)
            followingTv = headerView!!.findViewById<TextView>(R.id.my_user_focus_tv)
            followersTv = headerView!!.findViewById<TextView>(R.id.my_user_fans_tv)
            likesTv = headerView!!.findViewById<TextView>(R.id.praise_num_tv)
            splitLineView = headerView!!.findViewById(R.id.view_split_line)
        }

        /**
         * The logged-out header: the login prompt, no intro and zero counts.
         */
        fun reset() {
            loginName?.setText(R.string.please_login_first)
            loginIntro?.text = ""
            followingTv?.text = "0"
            followersTv?.text = "0"
            likesTv?.text = "0"
            refreshHeader()
        }

        /** Redraws the header after a user info answer (or its failure). */
        fun update() {
            refreshHeader()
        }

        /**
         * 刷新头部的主题颜色，并上报头部各元素
         */
        fun refreshHeader() {
            // Rebinds all rows, colours the app bar from colorPrimary and the split line from the
            // window background, then reports card 1085 and its elements.
            adapter?.notifyDataSetChanged()
            val primaryColor = TypedValue()
            val backgroundColor = TypedValue()
            val theme = hostActivity.theme
            theme.resolveAttribute(
                com.yalantis.ucrop.R.attr.colorPrimary,
                primaryColor,
                true
            )
            theme.resolveAttribute(
                android.R.attr.windowBackground,
                backgroundColor,
                true
            )
            // Uses the resource id behind the resolved attribute, so this expects colorPrimary to
            // point at a resource.
            appBarLayout!!.setBackgroundResource(primaryColor.resourceId)
            val color =
                AttrUtils.getThemeColor(android.R.attr.windowBackground, appContext)
            splitLineView!!.setBackgroundColor(color)
            DTReportUtils.reportCardItem(
                headerView!!,
                1085,
                "personal_center_card",
                0, false
            )

            val dataMap = HashMap<String, Any>()
            // Each count element is reported with a count of 0.
            dataMap["follow_num"] = 0L
            DatongTracker.reportElement(
                followingLl!!,
                "personal_following_button",
                dataMap, false
            )
            val dataMap1 = HashMap<String, Any>()
            dataMap1["been_follow_num"] = 0L
            DatongTracker.reportElement(
                followersLl!!,
                "personal_followers_buuton",
                dataMap1, false
            )
            val dataMap2 = HashMap<String, Any>()

            dataMap2["like_num"] = 0L
            DatongTracker.reportElement(
                likesLl!!,
                "personal_likes_button",
                dataMap2, false
            )
            // The login area reports as the "personal_info" button.
            DatongTracker.reportButton(
                loginLl!!,
                "personal_info", false
            )
        }
    }

    /**
     * type is returned as the view type that BaseMultiItemQuickAdapter uses to pick a layout.
     * value carries the type 3 badge count and stays null for other rows. As an inner class, each
     * instance holds a reference to the fragment.
     */
    inner class ItemEntity(val titleRes: Int, val iconRes: Int, val type: Int, val tabButton: ProfileTab): MultiItemEntity {

        var value: Any? = null

        override fun getItemType(): Int {
            return type
        }

    }

    companion object {
        /**
         * Used by convert when reading storage sizes fails.
         */
        @JvmField
        val LOG = Logger2("MyFragment")

        /** Set when the user was sent to a system permission screen; the next resume refreshes the page. */
        @JvmField
        var isOpenPermission = false

        /** Set when a garbage clean has run; the next resume refreshes the page. */
        @JvmField
        var garbageCleaned = false
    }

}
