/*
 * Coordinates AI picture-generation tasks: it holds the current role, the current task and the
 * task list, sends create-task requests, and shows a full-screen loading dialog. It also builds
 * reporting parameter maps and turns tagged agreement text into link spans.
 * showLoadingAndCreateTask stores the role, fires createTask, shows and sizes the dialog, wires
 * its click and dismiss listeners, starts the animations and posts progressTicker. The ticker
 * reposts itself every 200 ms, reading role, taskInfo and loadingTitleView, and stops once role or
 * the title view is null. The shared state lives in the single instance built in the companion
 * object.
 */
package com.brilatia.aegon.aigc

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.app.AlertDialog
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.OnCompleteCallback
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.network.server.ServerUtils
import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.crabshell.common.DataSavingUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import app.config3.RainbowConfigManager
import app.globals.AppContextHolder
import interpolator.InterpolatorUtils
import logging.Logger
import app.handler.MainHandler
import statusbar.StatusBarUtils

class AIGCManager {
    @JvmField
    var taskCounter: Int = 0

    /**
     * Set by showLoadingAndCreateTask; while it is null, progressTicker returns without
     * rescheduling itself.
     */
    var role: Role? = null

    /**
     * Read by progressTicker; while null the title shows 0, otherwise its createTime and
     * estimateTime drive the progress.
     */
    var taskInfo: TaskInfo? = null

    /**
     * Read by AIGCTemplateAdapter's header to count generating and failed tasks; null or empty
     * hides the header message.
     */
    var taskInfos: ArrayList<TaskInfo>? = ArrayList()

    @JvmField
    var roles = ArrayList<Role>()

    var loading = false

    @JvmField
    var aigcAgreed: Boolean? = false

    @JvmField
    var maxConcurrentTasks = 6

    /** Ad unlocks of templates left to the user; never below 0. */
    @JvmField
    var remainingAds = 0

    /**
     * Title view of the loading dialog currently shown; progressTicker writes the percentage here
     * and stops when it is null.
     */
    var loadingTitleView: TextView? = null

    var logger = Logger("AIGCManager")

    /**
     * Assigned only in the initializer of the companion's instance, so posting it from any other
     * AIGCManager object fails at runtime.
     */
    lateinit var progressTicker: Runnable
    /**
     * Highest progress shown so far; it is reset to 0 before each ticker start so the displayed
     * value can only grow within one dialog.
     */
    var lastProgress = 0

    /**
     * Opens the purchase page for a locked or failed role when the user has to buy more; true
     * when it was opened. No purchase (billing) service stands in the app, so nothing is bought
     * and nothing opens: the role stays as it is.
     */
    fun autoOpenPurchasePage(context: Context): Boolean {
        logger.info("autoOpenPurchasePage: no purchase page")
        return false
    }

    /**
     * Builds a CreateTaskReq from the template id and role id, then runs it as the
     * "aigc_create_task" command. The response goes to AigcCreateTaskCallback and a failure code
     * and message go to CreateTaskErrorFunction.
     */
    fun createTask(activity: Activity, roleId: Long, template: Template) {
        val req = CreateTaskReq()
        // The template id arrives as a string and is parsed to the long the request needs.
        req.templateId = java.lang.Long.parseLong(template.id)
        req.roleId = roleId
        val request = EventCardFactory.createRequest("aigc_create_task", "command")
        request.command = "aigc_create_task"
        request.body = req
        request.onStart { TabLayoutFunction(0).invoke() }
        request.onResponse(CreateTaskRsp::class.java) { AigcCreateTaskCallback(this, activity, template, 0).invoke(it) }
        request.onFailure { code, msg -> CreateTaskErrorFunction(activity).invoke(code, msg) }
        request.execute()
    }

    /**
     * Stores the role, starts task creation and then shows the loading dialog. The dialog is
     * opened after createTask has been called, and the ticker is posted only after
     * loadingTitleView has been assigned, so its first run can find the title.
     */
    fun showLoadingAndCreateTask(
        activity: Activity,
        role: Role?,
        template: Template,
        callback: OnCompleteCallback?,
    ) {
        this.role = role
        loading = true
        val builder = AlertDialog.Builder(activity, R.style.TransparentAlertDialog)
        builder.setView(View.inflate(activity, R.layout.show_wait_loading_dialog, null))
        // A missing role is sent as role id -1.
        if (role == null) {
            createTask(activity, -1L, template)
        } else {
            createTask(activity, role.id, template)
        }
        val dialog = builder.create()
        dialog.show()
        val attributes = dialog.window!!.attributes
        // The dialog window fills the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = attributes
        // The root view is given the full screen height in pixels, in addition to the window being
        // MATCH_PARENT.
        val rootView = dialog.window!!.findViewById<View>(R.id.loading_root)
        val layoutParams = rootView.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = ScreenUtils.getScreenHeight(activity)
        rootView.layoutParams = layoutParams
        // A white status bar needs the light-status-bar flag below, otherwise white icons would
        // vanish on it; that flag exists only from API 23 (M) on.
        val color = activity.resources.getColor(sg.bigo.ads.R.color.white)
        activity.window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    // Dark status bar icons on the light background
                    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
        val comeToMainView = dialog.window!!.findViewById<View>(R.id.aigc_come_to_main)
        // The "come to main" view and the toolbar each get a listener holding both the activity
        // and the dialog.
        comeToMainView.setOnClickListener(ExitAigcClickListener(activity, dialog))
        val toolbarView = dialog.window!!.findViewById<View>(R.id.toolbar)
        toolbarView.setOnClickListener(FinishActivityClickListener(activity, dialog))
        // Registered with AIGCQueryPopupManager while the dialog is open; the same listener object
        // is passed to the dismiss listener.
        val taskListener = TaskPopupFunction(this, activity, dialog)
        AIGCQueryPopupManager.addListener(taskListener)
        val failedReceiver = CreateTaskFailedReceiver(dialog)
        // pageParams is the only map that gets "report_element"; each bound element below receives
        // a fresh map from buildLoadingParams, so edits to one map do not reach another.
        val pageParams = buildLoadingParams()
        pageParams["report_element"] = "page"
        com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils.d(
            CommunityApplicationLike.getContext(),
            failedReceiver,
            "eventCreateTaskFailed",
        )
        // The dismiss listener receives this manager, the callback, the popup listener, the
        // receiver and the page parameters.
        dialog.setOnDismissListener(
            DialogCloseListener(this, activity, callback, taskListener, failedReceiver, pageParams),
        )
        loadingTitleView = dialog.window!!.findViewById<TextView>(R.id.working_progress_main_title)
        val goingView = dialog.window!!.findViewById<ImageView>(R.id.working_progress_going)
        val scanImageView = dialog.window!!.findViewById<ImageView>(R.id.working_progress_scan_image)
        // The scan image sweeps from -77.5 dp to +65 dp (half of 155 dp and 130 dp) over 2 s,
        // repeating forever (repeatCount -1).
        goingView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate))
        val animator = ObjectAnimator.ofFloat(
            scanImageView,
            "translationY",
            -AttrUtils.dp2px(155.0f) / 2.0f,
            AttrUtils.dp2px(130.0f) / 2.0f,
        )
        animator.duration = 2000L
        animator.repeatCount = -1
        animator.start()
        // Reset before posting so a new dialog does not keep the previous task's highest value.
        lastProgress = 0
        MainHandler.get().post(progressTicker)
        DatongTracker.reportEvent("dt_pgin", pageParams)
        DatongTracker.bindElement(rootView, "scene", buildLoadingParams(), false)
        DatongTracker.reportExposure(rootView, null)
        DatongTracker.bindElement(toolbarView, "home_page", buildLoadingParams(), false)
        DatongTracker.reportExposure(toolbarView, null)
        DatongTracker.bindElement(comeToMainView, "return_home_page", buildLoadingParams(), false)
        DatongTracker.reportExposure(comeToMainView, null)
    }

    companion object {

        /**
         * Builds the reporting map for the role popup, with scene 6166 and page id "page_ai" among
         * its entries.
         */
        @JvmStatic
        fun buildRolePopParams(fragment: AIGCMainFragment): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            AigcReportHelper.putModel(1288, "model_type", "module_name", "role_pop", map)
            map["scene"] = 6166L
            androidx.work.impl.model.ReportParamPairs.b(1, "dt_pgid", "page_ai", "position", map)
            return map
        }

        /**
         * Builds the loading-page map ("dt_pgid" = "page_ai_loading", scene 6170); each call
         * returns a new map.
         */
        @JvmStatic
        fun buildLoadingParams(): HashMap<String, Any?> {
            @Suppress("UNCHECKED_CAST")
            val map = androidx.fragment.app.ReportParamMap.g("dt_pgid", "page_ai_loading") as HashMap<String, Any?>
            map["scene"] = 6170L
            return map
        }

        /**
         * Reporting map for the AI function consent module: page "page_ai", scene 6166, position
         * 1.
         */
        @JvmStatic
        fun buildConsentParams(fragment: AIGCMainFragment): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            AigcReportHelper.putModel(1281, "model_type", "module_name", "ai_function_consent", map)
            map["dt_pgid"] = "page_ai"
            map["scene"] = 6166L
            map["position"] = 1
            return map
        }

        /**
         * The shared manager; its ticker captures this object, so role, taskInfo, loadingTitleView
         * and lastProgress all refer to this instance.
         */
        @JvmField
        val instance = AIGCManager().apply {
            progressTicker = object : Runnable {
                override fun run() {
                    if (role == null) return
                    val tv = loadingTitleView ?: return
                    val task = taskInfo
                    val shownProgress: Int
                    if (task == null) {
                        shownProgress = 0
                        tv.text = CommunityApplicationLike.getContext().getString(R.string.aigc_loading_page_generating_picture, shownProgress.toString())
                    } else {
                        // The interpolator is cached in the title view's tag, so every tick for
                        // the same view uses the same random curve and the progress stays
                        // consistent.
                        val interpolator: Interpolator = (tv.tag as? Interpolator)
                            ?: InterpolatorUtils.createRandomInterpolator().also { tv.tag = it }
                        val progress = InterpolatorUtils.computeProgress(task.createTime, task.estimateTime, interpolator)
                        // Never let the shown progress go backwards
                        shownProgress = if (progress >= lastProgress) {
                            lastProgress = progress
                            progress
                        } else {
                            lastProgress
                        }
                        tv.text = CommunityApplicationLike.getContext().getString(R.string.aigc_loading_page_generating_picture, shownProgress.toString())
                    }
                    // Reposted every 200 ms; the chain ends only through the early returns when
                    // role or loadingTitleView is null.
                    MainHandler.get().postDelayed(this, 200)
                }
            }
        }

        /**
         * Reads the stored "has_agree_aigc" flag from DataSavingUtils with the application
         * context.
         */
        @JvmStatic
        fun hasAgreedAigc(): Boolean {
            val context = AppContextHolder.context
            return DataSavingUtils.getDataBoolean(context, "has_agree_aigc")
        }

        /**
         * True only for a non-empty string that parses to an int above 0; "0" and "-3" give false.
         */
        @JvmStatic
        fun isPositiveId(id: String?): Boolean {
            if (id.isNullOrEmpty()) {
                return false
            }
            return Integer.parseInt(id) > 0
        }

        /**
         * True for a template that is not type 1, has no free uses left and has ads remaining.
         * Example: type 2, freeCount 0, adCount 3 gives true; any type 1 template gives false.
         */
        @JvmStatic
        fun isAdOnlyTemplate(template: Template?): Boolean {
            return if (template == null) false
            else template.type != 1 && template.freeCount <= 0 && template.adCount > 0
        }

        /**
         * Returns null for null text. Otherwise it links the [term], [policy] and [contact_us]
         * sections in that order. The terms and privacy addresses come from RainbowConfigManager
         * and fall back to built-in addresses when the config value is null or empty.
         */
        @JvmStatic
        fun buildAgreementText(
            color: Int,
            text: String?,
            boldLink: Boolean,
        ): SpannableStringBuilder? {
            if (text == null) return null
            val builder = SpannableStringBuilder(text)
            val termsUrl = RainbowConfigManager.getConfig("aigcAgreementUserUrl")
                .takeUnless { TextUtils.isEmpty(it) }
                ?: "https://store.example/terms.html"
            linkifySpans(builder, "[term]", "[/term]", termsUrl, boldLink, color)

            val privacyUrl = RainbowConfigManager.getConfig("aigcAgreementPrivateUrl")
                .takeUnless { TextUtils.isEmpty(it) }
                ?: "https://store.example/privacy-policy.html"
            linkifySpans(builder, "[policy]", "[/policy]", privacyUrl, boldLink, color)

            val contactUrl = ServerUtils.getContactUrl()
            linkifySpans(builder, "[contact_us]", "[/contact_us]", contactUrl, boldLink, color)
            return builder
        }

        // Replaces each startTag...endTag pair with its inner text carrying a link span
        @JvmStatic
        fun linkifySpans(
            builder: SpannableStringBuilder,
            startTag: String,
            endTag: String,
            url: String,
            boldLink: Boolean,
            color: Int,
        ) {
            // Indexes are searched in this unmodified snapshot, while replacements go into the
            // builder, which shrinks as tags are removed; innerOffset maps snapshot positions to
            // builder positions.
            val fullText = builder.toString()
            var searchStart = 0
            var innerOffset = 0
            while (true) {
                val startIdx = fullText.indexOf(startTag, searchStart)
                if (startIdx < 0) break
                val endIdx = fullText.indexOf(endTag, startIdx)
                // A start tag with no end tag after it is skipped, and the search resumes right
                // after that start tag.
                if (endIdx <= startIdx) {
                    searchStart = startIdx + startTag.length
                    continue
                }
                val rawLabel = fullText.substring(startIdx + startTag.length, endIdx)
                val linkSpan = AgreementLinkSpan(color, url, startTag, boldLink)
                val linked = SpannableString(rawLabel).apply {
                    setSpan(linkSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Example: in "Read [term]Terms[/term] now", startIdx 5 and endIdx 16 replace
                // builder range 5..23 with the 5-character "Terms".
                builder.replace(startIdx + innerOffset, endIdx + endTag.length + innerOffset, linked)
                // In the same example the offset becomes 0 + 5 - 18 = -13, so a later match found
                // at snapshot index 30 is edited at builder index 17.
                innerOffset += linked.length - (endIdx + endTag.length - startIdx)
                searchStart = endIdx + endTag.length
            }
        }
    }

}
