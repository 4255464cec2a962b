/*
 * Provides a debug and feedback screen. On creation it zips the log cache directory in the
 * background, and it lists debug actions as a column of buttons. initParams fills debugActions
 * with labels and Action objects, initData finds the list and output views and shows two stored
 * flags, and onResume turns the map into an adapter, so the list appears only once initData has
 * found the RecyclerView. The output text receives the harmful-app scan result and the signature
 * MD5, and a runnable is posted to it after three seconds. Touches and configuration changes are
 * forwarded to ClickTracker.
 */
package com.brilatia.aegon.person.activity

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ApkSignature
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.CookieSyncUtils
import com.brilatia.aegon.utils.FileUtils2
import com.brilatia.aegon.utils.HarmfulAppChecker
import com.brilatia.aegon.utils.ThemeUtils2
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.qqlive.module.jsapi.api.JsApi
import app.device.FileShareAction
import app.device.ZipFolderTask
import tracking.ClickTracker
import app.minigame.CustomTabPrefs
import app.shell.ShellSettings
import app.booster.task.ExecutorHolder
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

open class InnerFeedBackActivity : BaseActivity() {
    /**
     * Insertion order is kept, so the buttons appear in the order initParams adds them; a repeated
     * label replaces the earlier action but keeps its position.
     */
    @JvmField
    val debugActions = linkedMapOf<String, Action>()

    /**
     * Time in ms of the last compressAndUploadLog call; starting at 0 lets the first call through.
     */
    @JvmField
    var lastClickTime: Long = 0

    @JvmField
    var debugList: RecyclerView? = null

    @JvmField
    var outputText: TextView? = null

    init {
        val jsApiListener = JsApiListener()
        ArrayList<Any>()
        WeakReference(jsApiListener)
    }

    override fun getLayoutId(): Int = R.layout.activity_log_upload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setTitle(R.string.about_hide_send_df_log)
        ThemeUtils2.applyToolbarTheme(toolbar, this)
        // Each opening of the screen starts a log zip, subject to the 500 ms debounce.
        compressAndUploadLog(false)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is rebuilt on every resume by copying the map into two parallel lists; row i
        // shows labels[i] and runs actions[i].
        debugList?.let { list ->
            list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
            list.adapter = FeedBackAdapter().apply {
                labels = ArrayList()
                actions = ArrayList()
                context = this@InnerFeedBackActivity
                debugActions.forEach {
                    labels.add(it.key)
                    actions.add(it.value)
                }
            }
        }
        outputText?.let {
            // The scan runs first so that harmfulAppFound reflects it when the text is built.
            HarmfulAppChecker.scanHarmfulApps()
            val content =
                "是否有害应用：${HarmfulAppChecker.harmfulAppFound}\n${ApkSignature.getSignatureMd5(this)}"
            it.text = content
            it.postDelayed(FeedBackInfoRunnable(this@InnerFeedBackActivity), 3000)
        }
    }

    override fun initData() {
        debugList = findViewById(R.id.debug_list)
        outputText = findViewById(R.id.out_put_text)
        findViewById<TextView>(R.id.report_all_to_dt).apply {
            // Each label ends with the current flag value, such as "true" or "false", read once
            // here.
            text =
                getString(R.string.report_all_dt) + ShellSettings.getDataBoolean(
                    CommunityApplicationLike.getContext(),
                    "tag_parse_report_save"
                )
        }
        findViewById<TextView>(R.id.mini_game_open_type).apply {
            text =
                getString(R.string.mini_game_open_type) +
                        CustomTabPrefs.isCustomTabOpen(this@InnerFeedBackActivity.context)
        }
        val resetButton = findViewById<Button>(R.id.force_fetch_search_word)
        val toggleLayout = findViewById<View>(R.id.set_state)
        // Two controls and the output text are hidden; outputText is still filled in onResume
        // while it is gone.
        toggleLayout.visibility = View.GONE
        resetButton.visibility = View.GONE
        outputText!!.visibility = View.GONE
    }

    override fun initParams() {
        val resources = resources
        debugActions.apply {
            put(
                resources.getString(R.string.about_hide_send_df_log),
                FeedBackShowCallback(this@InnerFeedBackActivity)
            )
            put(
                resources.getString(R.string.about_hide_check_info),
                DeviceInfoCallback(this@InnerFeedBackActivity)
            )
            put("测试伪协议跳转", OpenMeInfoCallback(this@InnerFeedBackActivity))
            put("web语言选择弹窗", FeedBackDialogCallback(this@InnerFeedBackActivity))
            put("浏览任务弹窗", FeedBackShowDialogAction(this@InnerFeedBackActivity))
            put("金币任务弹窗", FeedBackShowTipDialogAction(this@InnerFeedBackActivity))
            put("金币登录弹窗", FeedBackShowLoginDialogAction(this@InnerFeedBackActivity))
            put("离开挽留-待支付", FeedBackExitCallback(this@InnerFeedBackActivity))
            put("离开挽留-优惠券", FeedBackEnableCallback(this@InnerFeedBackActivity))
            put("离开挽留-优惠券(未登录)", FeedBackDisableCallback(this@InnerFeedBackActivity))
            put("加速器设置", FeedBackDebugCallback(this@InnerFeedBackActivity))
            put("report all", ReportToggleAction(this@InnerFeedBackActivity))
            // The label includes CookieSyncUtils.isCanary as read when initParams runs, so it does
            // not change until the map is rebuilt.
            put(
                "前端cookie塞入环境切换标识 : " + CookieSyncUtils.isCanary,
                CookieSwitchCallback(this@InnerFeedBackActivity)
            )
            put(
                resources.getString(R.string.operation_tool),
                OperationToolsOpenAction(this@InnerFeedBackActivity)
            )
        }
    }

    /**
     * A call within 500 ms of lastClickTime is dropped; every call moves lastClickTime to now.
     */
    fun compressAndUploadLog(isImmediate: Boolean) {
        // Example: of calls at 1000, 1300 and 1700 ms, only the first runs, since each dropped
        // call still moves the mark; the next call to run must come at 2200 ms or later.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            lastClickTime = System.currentTimeMillis()
            return
        }
        lastClickTime = System.currentTimeMillis()
        // The logger is flushed before the zip task is queued below.
        AppLogger.flush()
        val activityManager =
            CommunityApplicationLike.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            // On Android 8.0 and later this call returns only the app's own services. Each listed
            // service is logged with a running flag, found by querying again and matching the
            // class name, so the flag is false for an empty name or for a service that stopped
            // between the two queries.
            val runningServiceInfos = activityManager.getRunningServices(1000)
            for (info in runningServiceInfos) {
                if (info.service != null) {
                    val application: Context = CommunityApplicationLike.getApplication()
                    val className = info.service.className
                    // Looks the service up among the running services.
                    var isRunning = false
                    if ("" != className && className != null) {
                        @Suppress("UNCHECKED_CAST")
                        val runningServices =
                            (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                                .getRunningServices(1000) as ArrayList<ActivityManager.RunningServiceInfo>
                        for (i in runningServices.indices) {
                            if (runningServices[i].service.className == className) {
                                isRunning = true
                                break
                            }
                        }
                    }
                    AppLogger.debug(
                        "recordRunningService",
                        info.service.packageName +
                                ",service name:" + info.service.className + "----isServiceRunning------" +
                                isRunning
                    )
                }
            }
        }
        // The archive directory is cleared first; logZipDir below is requested with the same name,
        // so the new zip goes into an emptied folder.
        val compressTempDir = FileUtils2.getCacheDirectory("/dye_compress")
        FileUtils2.deleteRecursively(compressTempDir)
        val logCacheDir = FileUtils2.getCacheDirectory("/log/")
        val logZipDir = FileUtils2.getCacheDirectory("/dye_compress")
        val date = Date()
        // yyyyMMddHHmm gives a 12-digit minute stamp, so two runs within one minute produce the
        // same file name.
        val zipFileName = "DyeLog_" + SimpleDateFormat("yyyyMMddHHmm").format(date) + ".zip"
        // The callback receives the same folder and name the task writes, plus isImmediate and
        // this activity.
        val callback = FileShareAction(logZipDir, zipFileName, isImmediate, this)
        val executor = ExecutorHolder.getInstance()
        val zipTask = ZipFolderTask(
            logCacheDir,
            logZipDir,
            zipFileName,
            callback
        )
        CommunityApplicationLike.getContext().getString(R.string.thread_normal)
        // The zip is only queued here; this method returns before the archive exists.
        executor.execute(zipTask)
    }

    // Lets the event tracker see the touch before and after it is dispatched.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
    }

    /**
     * One entry of the debug list; run is called when its button is clicked.
     */
    interface Action {
        fun run()
    }

    /**
     * labelView is set in onCreateViewHolder to the item view itself.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var labelView: TextView? = null
    }

    /**
     * The three lateinit fields must be assigned before the RecyclerView first asks for the item
     * count, or the access throws UninitializedPropertyAccessException. labels and actions must
     * also have the same length.
     */
    inner class FeedBackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        lateinit var labels: ArrayList<String>
        lateinit var actions: ArrayList<Action>
        lateinit var context: Context

        /**
         * Each row is a Button built in code; Button extends TextView, so the cast holds.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ItemViewHolder(Button(context)).apply {
                labelView = itemView as TextView
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemViewHolder
            val label = labels[position]
            itemHolder.labelView?.let {
                // An empty label leaves whatever text the view already has.
                if (!TextUtils.isEmpty(label)) {
                    it.text = label
                }
            }
            val action = actions[position]
            itemHolder.labelView?.setOnClickListener { action.run() }
            // Without stable ids, getItemId returns RecyclerView.NO_ID here.
            ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(itemHolder, position, getItemId(position))
        }

        /**
         * The count comes from labels alone, so actions needs an entry for every label.
         */
        override fun getItemCount(): Int = labels.size
    }

    class JsApiListener : JsApi()
}
