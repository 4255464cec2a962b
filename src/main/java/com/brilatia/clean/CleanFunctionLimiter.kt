/*
 * Decides whether a clean feature screen opens at once or only after an unlock dialog, and counts
 * feature use. tryLaunchFunction gates a feature when its reportType is in availableActions and
 * freeCount has reached zero; otherwise startFunctionActivities opens its screens.
 * countFunctionUse reports each feature type once per process with action 0, and only that first
 * use lowers freeCount. Limits come from the get_clean_limit response, whose callback sets
 * freeCount and adds to availableActions; until then freeCount is unlimited and no type is gated.
 */
package com.brilatia.clean

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.clean.activity.AppCleanActivity
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.BatteryOptActivity
import com.brilatia.clean.activity.BigFileCleanActivity
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.activity.VideoCleanActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.clean.dialog.showUnlockDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.brilatia.clean.notification.NotificationCleanActivity
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.ReportCleanReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.ReportCleanRsp
import app.globals.ActivityStack
import logging.Logger2

/**
 * 清理功能限制统一入口
 */
object CleanFunctionLimiter : Application.ActivityLifecycleCallbacks {

    /**
     * Long.MAX_VALUE keeps the freeCount <= 0 test false until the server supplies a real count.
     */
    private const val FREE_UNLIMITED = Long.MAX_VALUE

    @JvmField
    val logger = Logger2("CleanFunctionLimitManager")

    /**
     * 剩余可用功能次数
     */
    var freeCount: Long = FREE_UNLIMITED

    /**
     * 受次数限制的功能类型
     */
    val availableActions = HashSet<Int>()

    /**
     * 已上报使用过的功能类型
     */
    private val reportedFunctions = HashSet<Int>()

    /**
     * 每个功能的使用次数
     */
    val useCounts = HashMap<Int, Int>()

    /**
     * 尝试拉起并跳转功能页
     */
    fun tryLaunchFunction(context: Context, function: CleanFunction, params: Map<String, String>?) {
        // Both conditions must hold: a type absent from availableActions opens directly even at a
        // count of zero or below.
        if (availableActions.contains(function.reportType) && freeCount <= 0) {
            // Passed as the callback that CleanLoadingCallback forwards to the ad flow.
            val startFunction = DeferredInitAction(context, function, params)
            val activity = ActivityStack.getInstance().getTopActivity()
            // 没有当前 Activity 时不打开弹框
            if (activity != null) {
                // Dispatched to the main thread because the dialog works with views; when there is
                // no top activity the feature is neither gated nor opened.
                CoroutineScope(Dispatchers.Main).launch { activity.showUnlockDialog(
                    CleanLoadingCallback(
                        activity,
                        startFunction
                    )
                ) }
            }
        } else {
            startFunctionActivities(context, function, params)
        }
    }

    /**
     * 启动功能界面
     */
    @JvmStatic
    fun startFunctionActivities(
        context: Context,
        func: CleanFunction,
        params: Map<String, String>?
    ) {
        // AppClean with a package_name extra yields two screens, and startActivities stacks them
        // so the scan screen is on top and Back returns to AppCleanActivity.
        val activityClasses = when (func) {
            CleanFunction.Unknown -> return
            CleanFunction.AppClean -> {
                if (params != null && params.containsKey("package_name")) {
                    arrayOf(AppCleanActivity::class.java, AppCleanScanActivity::class.java)
                } else {
                    arrayOf(AppCleanActivity::class.java)
                }
            }
            CleanFunction.BatterySaver -> arrayOf(BatteryOptActivity::class.java)
            CleanFunction.LargeFile -> arrayOf(BigFileCleanActivity::class.java)
            CleanFunction.DuplicateFile -> arrayOf(DuplicateCleanActivity::class.java)
            CleanFunction.ImageClean -> arrayOf(PictureCleanActivity::class.java)
            CleanFunction.VideoClean -> arrayOf(VideoCleanActivity::class.java)
            CleanFunction.AudioClean -> arrayOf(AudioCleanActivity::class.java)
            CleanFunction.NotificationClean -> arrayOf(NotificationCleanActivity::class.java)
            CleanFunction.BasicClean -> arrayOf(GarbageCleanActivity::class.java)
        }
        val intentList = ArrayList<Intent>()
        for (clazz in activityClasses) {
            val intent = Intent(context, clazz)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Every intent in the stack gets all params as string extras, and null values are sent
            // as empty strings.
            if (params != null) {
                for (param in params.keys) {
                    val value = params[param]
                    intent.putExtra(param, value ?: "")
                }
            }
            intentList += intent
        }
        context.startActivities(intentList.toTypedArray())
    }

    /**
     * 上报使用清理功能
     *
     * @param func 清理功能
     * @param action 上报类型
     */
    @JvmStatic
    fun reportFunctionUse(func: CleanFunction, action: Int) {
        EventCardFactory.createEventBuilder("report_clean", "command").apply {
            tag = "report_clean"
            // The request's reportType field takes the action argument, while its action field
            // takes the function's reportType.
            body = ReportCleanReq().apply {
                reportType = action
                this@apply.action = func.reportType
            }
            onResponse(ReportCleanRsp::class.java, ReportCleanSuccessCallback(func, action))
            onFailure(ReportCleanFailureCallback(func, action))
            execute()
        }
    }


    /**
     * 功能使用计数
     */
    @JvmStatic
    fun countFunctionUse(func: CleanFunction) {
        // Counts every call, including repeats that are not reported again.
        useCounts[func.reportType] = (useCounts[func.reportType] ?: 0) + 1
        // reportedFunctions lives in memory only, so a type is reported again after the process
        // restarts.
        if (func.reportType in reportedFunctions) {
            logger.debug("${func} already reported in this session")
            return
        }
        reportedFunctions += func.reportType
        reportFunctionUse(func, 0)
        // freeCount drops at most once per type per process. For ImageClean (type 5) with 5
        // limited, the first call sets its count to 1, reports it and lowers freeCount by one. A
        // second call sets the count to 2 and returns before reporting or decrementing.
        if (func.reportType in availableActions) {
            freeCount--
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * reportType is the code sent in reports and matched against availableActions; functionName is
     * a separate string label.
     */
    enum class CleanFunction constructor(val functionName: String, val reportType: Int) {
        Unknown("unknown", -1),
        AppClean("app_cleaner", 1),
        BatterySaver("battery_saver", 2),
        LargeFile("large_files", 3),
        DuplicateFile("duplicate_files", 4),
        ImageClean("image_clean", 5),
        VideoClean("video_clean", 6),
        AudioClean("audio_clean", 7),
        NotificationClean("notification_clean", 8),
        BasicClean("basic_cleaner", -2)
    }
}
