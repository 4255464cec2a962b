/*
 * Shows a bubble tip anchored to a download view that offers to resume canceled downloads. show
 * collects the canceled tasks and puts award apps first. It then checks the reminder frequency and
 * works in the top activity's lifecycle scope: it loads the first task's icon off the main thread,
 * builds report parameters, creates the TransformersTip in the shared popupHolder and fills it
 * with refreshAwardView or refreshView. After a successful show it records the display and
 * dismisses the tip ten seconds later. The tip must be assigned to state.popupWindow before either
 * refresh method runs, since both read its content view from there.
 */
package com.brilatia.aegon.popups.download.restart

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.appcontext.ReminderFrequencyManager
import app.boot.tasks.ExpManager
import app.globals.ActivityStack
import app.image.GlideRoundTransform
import app.ui.tooltip.BubbleDrawable
import app.ui.tooltip.TransformersTip
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.CleanSupplier
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.m0_2
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report3.ReportHelper

/**
 * 属于下载页面的弹窗
 * 继续下载类的弹窗
 */
object ContinueDownloadPopManage {

    private const val TAG = "ContinueDownloadPopManageLog"

    /**
     * Shared holder: popupWindow is set in show and cleared by the root click handler or by the
     * timeout, and isShown records which layout was chosen.
     */
    private val state = DownloadRestartPopups.popupHolder

    /**
     * Created on first use; canShow gates each attempt, and recordShowTimes is called only after a
     * successful show.
     */
    private val frequencyController: ReminderFrequencyManager by lazy { CleanSupplier(1).invoke() as ReminderFrequencyManager }

    @JvmStatic
    fun show(context: Context, downloadMv: View) {
        val continueDownloadDelayTime = ExpManager.retryDelays

        // The list is asserted non-null, so a null result throws before any check runs.
        val downloadTasks = DownloadManager.getInstance(context).canceledTasks!!
        // Splitting and rejoining puts award tasks first, so first() picks an award task whenever
        // one exists, e.g. [A(other), B(award), C(award)] becomes [B, C, A].
        val awardDownloadTasks =
            downloadTasks.filter { it.isAwardApp() }
        val otherDownloadTasks =
            downloadTasks.filter { !it.isAwardApp() }
        val canceledTasks =
            (awardDownloadTasks + otherDownloadTasks).toMutableList()
        // Returning here guarantees that the first() calls below have an element.
        if (canceledTasks.isEmpty()) {
            z0_2.b(TAG, "canceledTask is empty.")
            return
        }
        if (!frequencyController.canShow()) {
            z0_2.b(TAG, "check frequency fail.")
            return
        }

        val activity =
            ActivityStack.getInstance().topActivity
        // If the top activity is not a LifecycleOwner nothing is shown; the coroutine is cancelled
        // when that activity's lifecycle is destroyed.
        val coroutines = (activity as? LifecycleOwner)?.lifecycleScope ?: return
        coroutines.launch {
            // 设置日志需要上报的参数
            var packageName = ""
            // 下载图标
            val imageDrawable = loadIcon(
                context, canceledTasks.first().simpleDisplayInfo?.iconUrl ?: ""
            )
            // An icon that fails to load, including an empty URL, aborts the tip before any view
            // is built.
            if (imageDrawable == null) {
                AppLogger.e(TAG, "imageDrawable is null.")
                return@launch
            }
            // loadIcon suspends, so the activity may have been destroyed or started finishing
            // meanwhile.
            if (context is BaseActivity && (context.isDestroyed || context.isFinishing)) {
                AppLogger.e(TAG, "activity is isDestroyed.")
                return@launch
            }
            // 需要上报的日志
            val map: HashMap<String, Any?> = if (context is BaseActivity) {
                // Copies the tracker parameters of the anchor view; a null result throws. The page
                // id and scene of the activity are added.
                HashMap(DatongTracker.getReportParams<String, Any?>(downloadMv)!!).also {
                    it["dt_pgid"] = context.getPageId()
                    it["scene"] = context.getScene()
                }
            } else {
                // A context that is not a BaseActivity reports only package_name.
                linkedMapOf()
            }
            // 上报包名
            packageName = canceledTasks.first()?.simpleDisplayInfo?.packageName ?: ""
            map["package_name"] = packageName
            val view = downloadMv

            // This shadows the outer context with the anchor's context, which is used for colours
            // and passed to the refresh methods.
            val context = view.context

            // True selects the award layout and is also passed to the impression report.
            state.isShown = awardDownloadTasks.isNotEmpty()

            state.popupWindow = TransformersTip(
                view,
                if (state.isShown) R.layout.pop_continue_award_downloading else R.layout.pop_continue_downloading
            ).apply {
                background.arrowFlags = 257
                background.fillColor = ContextCompat.getColor(context, R.color.black_70)
                background.shadowColor = ContextCompat.getColor(context, R.color.black_70)
                // Offsets and radii are given in dp and converted to pixels with the content
                // view's context.
                background.arrowOffset = BubbleDrawable.dpToPx(contentView.context, 6f)
                background.cornerRadius = BubbleDrawable.dpToPx(contentView.context, 8f)
                background.offsetX = BubbleDrawable.dpToPx(contentView.context, -11f)
                background.offsetY = BubbleDrawable.dpToPx(contentView.context, 0f)
                gravity = 272
                offsetX = BubbleDrawable.dpToPx(contentView.context, -8f)
                offsetY = BubbleDrawable.dpToPx(contentView.context, 0f)
                // The tip takes no focus and ignores outside touches, so it closes only through
                // the root click or the timeout.
                isFocusable = false
                isOutsideTouchable = false
            }
            val success = if (state.isShown) refreshAwardView(
                canceledTasks,
                context!!,
                map,
                imageDrawable
            ) else refreshView(
                canceledTasks,
                context!!,
                map,
                imageDrawable
            )
            // 打印每个任务的包名、广告类型与广告配置
            z0_2.b(TAG, "canceledTask, size: ${canceledTasks.size}")
            for (task in canceledTasks) {
                z0_2.b(
                    TAG,
                    "package: ${task.simpleDisplayInfo?.packageName}, ${task.statInfo?.adType}, " +
                        "${task.statInfo?.extras()?.get("ad_download_config_game_ad")}"
                )
            }
            // On failure no show is recorded and no dismiss timer starts.
            if (!success) {
                return@launch
            }

            frequencyController.recordShowTimes()
            z0_2.b(TAG, "delay 10000 dismiss, begin.")
            // If the lifecycle scope is cancelled during this delay, the dismiss below never runs.
            delay(10000L)
            z0_2.b(TAG, "call pop window dismiss.")
            // Safe call because the root click handler may already have dismissed the tip and
            // cleared the reference.
            state.popupWindow?.dismiss()
            state.popupWindow = null
        }
    }

    /**
     * Fills the plain layout with the first task's icon, title and a paused-count line, then shows
     * the tip. Returns false if a view or the display info is missing, or if showing throws.
     */
    private fun refreshView(
        canceledTasks: MutableList<DownloadTask>,
        context: Context,
        map: HashMap<String, Any?>,
        imageDrawable: Drawable?
    ): Boolean {
        val contentView = state.popupWindow?.contentView
        val rootView = contentView?.findViewById<View>(R.id.pop_continue_root)
        val iconView = contentView?.findViewById<ImageView>(R.id.pop_continue_icon)
        val nameView = contentView?.findViewById<TextView>(R.id.pop_continue_name)
        val descView = contentView?.findViewById<TextView>(R.id.pop_continue_desc)
        val btnView = contentView?.findViewById<TextView>(R.id.pop_continue_btn)

        // Any missing view in the inflated layout counts as failure.
        if (rootView == null || iconView == null || nameView == null || descView == null || btnView == null) {
            z0_2.b(TAG, "refreshView one view is null")
            AppLogger.e(TAG, "refreshView error.")
            return false
        }
        if (canceledTasks.first().simpleDisplayInfo == null) {
            z0_2.b(TAG, "first simpleDisplayInfo is null.")
            AppLogger.e(TAG, "refreshView error.")
            return false
        }

        // The drawable is already loaded; Glide only applies a centre crop and rounded corners of
        // 8 onto the icon view.
        Glide.with(context)
            .load(imageDrawable)
            .placeholder(R.mipmap.ic_launcher)
            .transform(CenterCrop(), GlideRoundTransform(8))
            .into(iconView)

        nameView.text = canceledTasks.first().simpleDisplayInfo.title

        // 修改标题
        descView.text = String.format(
            context.getString(
                if (canceledTasks.size == 1) {
                    R.string.apps_are_paused
                } else {
                    R.string.s_apps_are_paused
                }
            ), canceledTasks.size.toString()
        )
        z0_2.b(TAG, "refreshView success.")

        // The lambda registered against rootView dismisses the tip and clears the shared
        // reference.
        m0_2.j(rootView) {
            state.popupWindow?.dismiss()
            state.popupWindow = null
        }
        try {
            // The impression is reported only if showWhenReady returns normally; mapValues turns
            // every value into a string, so a null becomes "null".
            state.popupWindow!!.showWhenReady()
            ReportHelper.reportPopImpression(HashMap(map.mapValues { "${it.value}" }), state.isShown)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "popWindow show error.")
            return false
        }
        z0_2.b(TAG, "popWindow show.")
        return true
    }

    /**
     * Award variant: only the icon is bound, since this layout has no name or description views to
     * fill; the checks, the click handler and the show step match refreshView.
     */
    private fun refreshAwardView(
        canceledTasks: MutableList<DownloadTask>,
        context: Context,
        map: HashMap<String, Any?>,
        imageDrawable: Drawable?
    ): Boolean {
        val contentView = state.popupWindow?.contentView
        val rootView = contentView?.findViewById<View>(R.id.pop_continue_root)
        val iconView = contentView?.findViewById<ImageView>(R.id.pop_continue_icon)
        val btnView = contentView?.findViewById<View>(R.id.pop_continue_btn)

        if (rootView == null || iconView == null || btnView == null) {
            z0_2.b(TAG, "refreshView one view is null")
            AppLogger.e(TAG, "refreshView error.")
            return false
        }
        if (canceledTasks.first().simpleDisplayInfo == null) {
            z0_2.b(TAG, "first simpleDisplayInfo is null.")
            AppLogger.e(TAG, "refreshView error.")
            return false
        }

        Glide.with(context)
            .load(imageDrawable)
            .placeholder(R.mipmap.ic_launcher)
            .transform(CenterCrop(), GlideRoundTransform(8))
            .into(iconView)

        z0_2.b(TAG, "refreshView success.")

        m0_2.j(rootView) {
            state.popupWindow?.dismiss()
            state.popupWindow = null
        }
        try {
            state.popupWindow!!.showWhenReady()
            ReportHelper.reportPopImpression(HashMap(map.mapValues { "${it.value}" }), state.isShown)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "popWindow show error.")
            return false
        }
        z0_2.b(TAG, "popWindow show.")
        return true
    }

    /**
     * Runs Glide's blocking get on the IO dispatcher and waits for it; any failure is caught by
     * runCatching and yields null.
     */
    private suspend fun loadIcon(context: Context, url: String): Drawable? {
        var drawable: Drawable? = null
        withContext(Dispatchers.IO) {
            drawable = runCatching {
                Glide.with(context)
                    .load(url)
                    .submit()
                    .get()
            }.getOrNull()
        }
        return drawable
    }

}
