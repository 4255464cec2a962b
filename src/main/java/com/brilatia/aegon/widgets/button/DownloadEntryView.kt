/*
 * A download-manager entry button whose look follows the download queue. refreshView2 reads the
 * most recent task and the full task lists from DownloadManager and AppInstallChecker. It then
 * switches between a layout with a small arrow, the app icon and a progress ring, and a plain
 * full-size arrow, shows or hides a tip dot, and loops a drop animation of the download icon while
 * anything downloads. Task callbacks, app update events, inflation and the end of each animation
 * all lead back to refreshView2, so it runs often and must handle repeated calls. While
 * downloading it may show a tip popup, gated by a stored flag, that is dismissed after five
 * seconds, and exposure is reported when the icon type changes or the view becomes visible.
 */
package com.brilatia.aegon.widgets.button

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.room.o_2

import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.cms.activity.TopicListActivity
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.CircularProgressBar
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.firebase.crashlytics.FirebaseCrashlytics

import compat.ColorResolver

import app.ui.download.BaseDownloadView

import app.coroutine.CoroutineLauncher
import app.globals.ActivityStack
import app.globals.DownloadTaskDigest

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.log.LogUtils

import comment.AddTaskPopup

import app.booster.task.AppInstallChecker

class DownloadEntryView(mContext: Context, attrs: AttributeSet) :
    BaseDownloadView(mContext, attrs) {

    /**
     * True while any task in DownloadManager's list reports isDownloading. It is set on each
     * refreshView2, and openManager reads it, so it can lag behind the queue.
     */
    private var downloading = false
    /**
     * The current icon animation, or null; refreshView2 builds a new one only when this is null or
     * not running.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Built the first time the popup would show and then reused; the delayed dismiss reads it
     * again after five seconds.
     */
    var tipPopup: AddTaskPopup? = null

    //记录曝光
    private var changeCount: Int = 0
    /**
     * 0 with no recent task, 1 for a normal task, 2 when the most recent task isAwardApp. Each
     * change increments changeCount and is reported as icon_type.
     */
    private var iconType: Int = 0
    // 点击回调
    var clickCallBack: ClickCallBack? = null

    /**
     * Built on first use in onAttached; any app update event redraws through refreshView. Register
     * and unregister are paired with attach and detach.
     */
    private val appUpdateEventReceiver by lazy {
        AppUpdateEvent.Receiver(mContext) {
            refreshView()
        }
    }
    /**
     * Looked up on first access, after init has inflated download_entry_view into this view.
     */
    private val appIconIv: ImageView by lazy { findViewById(R.id.app_icon_iv) }
    private val animArrowRoot: View by lazy { findViewById(R.id.layout_anim_arrow) }
    private val circularProgressBar: CircularProgressBar by lazy { findViewById(R.id.circular_progress_bar) }

    //是否上报曝光
    private var statsEnabled = true

    // 动画结束后重新刷新
    var animationEndAction: (() -> Unit)? = { refreshView2() }
    /**
     * One shared instance, so stopAnimation can remove exactly the listener that refreshView2
     * added. Its end callback runs animationEndAction, which by default calls refreshView2 and so
     * starts the next cycle while downloads continue.
     */
    val animatorListener = DownloadEntryAnimatorListener(this)

    /**
     * Assigned in init only when a LayoutInflater is available; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animIconIv: ImageView
    private lateinit var downloadEntryBottomPart: View
    lateinit var circleTipView: View

    /**
     * Kept so the overridden setOnClickListener can recognise it.
     */
    private var clickListener: DownloadEntryClickListener? = null

    /**
     * Inflates with attachToRoot true and binds the animated parts before applyThemeColor, because
     * setIconColor writes to both of them. The internal click listener goes in last.
     */
    init {
        val inflater =
            this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            inflater.inflate(R.layout.download_entry_view, this, true)
            animIconIv = findViewById(R.id.anim_icon_iv)
            downloadEntryBottomPart = findViewById(R.id.anim_icon_part_iv)
            // A white start value; applyThemeColor below passes its chosen colour through the same
            // call and may replace it.
            ViewSetters.j(ColorResolver.getColor(context, sg.bigo.ads.R.color.white), downloadEntryBottomPart)
            applyThemeColor()

            circleTipView = findViewById(R.id.circle_tip_view)
            clickListener = DownloadEntryClickListener(this)
            // Goes through the overridden setOnClickListener, which lets this through because it
            // matches clickListener.
            setOnClickListener(clickListener)
        }
    }

    /**
     * The base class handles the task first, then the view redraws from DownloadManager's whole
     * state, not from this one task.
     */
    override fun onDownloadTask(downloadTask: DownloadTask) {
        super.onDownloadTask(downloadTask)
        refreshView2()
    }

    override fun refreshView() {
        refreshView2()
    }

    override fun onAttached() {
        appUpdateEventReceiver.register()
    }

    override fun onDetached() {
        appUpdateEventReceiver.unregister()
    }

    /**
     * The icon is white on the app detail, exploration and topic list screens. Elsewhere it is
     * gray when needCloseMultiTheme is set outside night theme, and white otherwise. Screens are
     * matched against the wrapper's baseContext, except ExplorationActivity, which is checked
     * against mContext itself.
     */
    fun applyThemeColor() {
        if (mContext is ContextThemeWrapper) {
            val context = mContext as ContextThemeWrapper
            if (context.baseContext != null) {
                if (context.baseContext is AppDetailActivity || this.mContext is ExplorationActivity) {
                    setIconColor(Color.WHITE)
                    return
                }
                if (context.baseContext is TopicListActivity) {
                    setIconColor(Color.WHITE)
                    return
                }
            }
        }
        // Example: a day-theme screen with needCloseMultiTheme true gets gray_color_level2; the
        // same screen at night gets white.
        if (
            ThemeUtils2.needCloseMultiTheme &&
            !ThemeUtils2.isNightTheme
        ) {
            setIconColor(ColorResolver.getColor(mContext, R.color.gray_color_level2))
        } else {
            setIconColor(ColorResolver.getColor(mContext, sg.bigo.ads.R.color.white))
        }
    }

    /**
     * The bottom part gets the colour, and a fresh download_ing_svg is tinted into animIconIv; if
     * that drawable can't be loaded, animIconIv keeps its old image.
     */
    fun setIconColor(color: Int) {
        ViewSetters.j(color, downloadEntryBottomPart)
        val drawable = ViewUtils.getVectorDrawable(R.drawable.download_ing_svg, context)
        if (drawable != null) {
            ViewUtils.setTintedDrawable(animIconIv, drawable, color)
        }
    }

    /**
     * Removing the listener before end() keeps the end callback from calling refreshView2 and
     * restarting the loop. Clearing animationEndAction also stops later sets from refreshing when
     * they end. With no set, this does nothing.
     */
    fun stopAnimation() {
        val currentAnimatorSet = animatorSet
        if (currentAnimatorSet != null) {
            LogUtils.logDebug("BaseDownloadViewLog", "sub onDestroy removeListener ${animatorListener.hashCode()}")
            currentAnimatorSet.removeListener(animatorListener)
            currentAnimatorSet.end()
            animationEndAction = null
        }
    }

    private fun getMostRecentBusinessTask(): DownloadTask? {
        return DownloadManager.getInstance(context).getMostRecentTask()
    }

    /**
     * Order matters: the layout from the most recent task, then the downloading and tip-dot state
     * from the full lists, then the animation and the popup. A reportExposure fired in the first
     * step reads the tip dot before this call updates it.
     */
    fun refreshView2() {
        val mostRecentTask = getMostRecentBusinessTask()
        if (mostRecentTask != null) {
            // Example: going from no task (0) to a normal task (1) increments changeCount once and
            // reports exposure; a later refresh with the same task reports nothing.
            val tgIconType = if (mostRecentTask.isAwardApp)
                2
            else
                1
            if ( this.iconType != tgIconType) {
                changeCount++
                this.iconType = tgIconType
                reportExposure()
            }
            appIconIv.visibility = View.VISIBLE
            circularProgressBar.visibility = View.VISIBLE

            // MULTIPLY with rgb 128 roughly halves each colour channel of the icon.
            appIconIv.setColorFilter(Color.rgb(128, 128, 128), PorterDuff.Mode.MULTIPLY)
            // With a task, the tip dot uses 15dp margins and the arrow shrinks to 45%.
            circleTipView.updateLayoutParams<MarginLayoutParams> {
                marginStart = ViewUtils.dpToPx(15.0f)
                bottomMargin = ViewUtils.dpToPx(15.0f)
            }
            animArrowRoot.scaleX = 0.45f
            animArrowRoot.scaleY = 0.45f
            Glide.with(appIconIv)
                .load(mostRecentTask.simpleDisplayInfo?.iconUrl.orEmpty())
                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.aegon_dp_4)))
                .into(appIconIv)
            circularProgressBar.setProgress(mostRecentTask.downloadPercent)
        } else {
            // A change is counted only when the icon was showing, meaning a task just went away;
            // iconType goes back to 0 before the report.
            if (appIconIv.visibility == View.VISIBLE) {
                this.iconType = 0
                changeCount++
                reportExposure()
            }
            appIconIv.visibility = View.GONE
            circularProgressBar.visibility = View.GONE
            // Without a task, the dot uses 8dp and 9dp margins and the arrow returns to full size.
            circleTipView.updateLayoutParams<MarginLayoutParams> {
                marginStart = ViewUtils.dpToPx(8.0f)
                bottomMargin = ViewUtils.dpToPx(9.0f)
            }
            animArrowRoot.scaleY = 1f
            animArrowRoot.scaleX = 1f
        }

        // A null task list gives false through the == true check.
        downloading = DownloadManager.getInstance(mContext)
            .getTaskList()
            ?.any { it.isDownloading } == true

        // The tip dot also covers pending updates and waiting, preparing or canceled tasks. For
        // example, a single canceled task makes hasCommonTasks true while downloading stays false,
        // so the dot shows with no animation.
        val hasCommonTasks =
            AppInstallChecker.getInstance(mContext).getUpdateList().isNullOrEmpty().not() ||
                DownloadManager.getInstance(mContext)
                    .getTaskList()
                    ?.any { it.isDownloading || it.isWaiting || it.isPreparing || it.isCanceled } == true

        if (downloading || hasCommonTasks) {
            circleTipView.visibility = View.VISIBLE
        } else {
            circleTipView.visibility = View.GONE
        }

        if (downloading) {
            // A running set is left alone so repeated refreshes don't stack animations; once it
            // ends, the end refresh builds the next cycle if downloading is still true.
            if (animatorSet == null || !animatorSet!!.isRunning) {
                // Distances scale with the icon's laid-out height; before layout h is 0, so only
                // the 6px bounce moves.
                val h = animIconIv.height.toFloat()
                // A small bounce; repeatCount 2 runs it three times, 3 × 800 = 2400 ms.
                val textAnim1: ObjectAnimator =
                    ObjectAnimator.ofFloat(animIconIv, "translationY", 0F, 6.0f, 0F).apply {
                        repeatCount = 2
                        duration = 800
                    }
                // Drops the icon by 1.5 times its height; with h = 40 it moves from 0 to 60 px.
                val textAnim2: ObjectAnimator = ObjectAnimator.ofFloat(
                    animIconIv,
                    "translationY",
                    0F,
                    h + h / 2,
                ).apply {
                    repeatCount = 0
                    duration = 800
                }
                // Repeats the drop from one height above, −40 to 60 px for h = 40, over 1000 ms.
                val textAnim3: ObjectAnimator = ObjectAnimator.ofFloat(
                    animIconIv,
                    "translationY",
                    -h,
                    h + h / 2,
                ).apply {
                    repeatCount = 0
                    duration = 1000
                }

                // Brings the icon in from above to rest at 0. One full cycle is 2400 + 800 + 1000
                // + 600 = 4800 ms.
                val textAnim4: ObjectAnimator = ObjectAnimator.ofFloat(
                    animIconIv,
                    "translationY",
                    -h,
                    0F,
                ).apply {
                    repeatCount = 0
                    duration = 600
                }

                // The listener is added before start() so the end is never missed; any failure is
                // recorded to Crashlytics and the refresh goes on.
                try {
                    animatorSet = AnimatorSet().apply {
                        playSequentially(
                            textAnim1,
                            textAnim2,
                            textAnim3,
                            textAnim4
                        )
                        addListener(animatorListener)
                        LogUtils.logDebug("BaseDownloadViewLog", "addListener ${animatorListener.hashCode()}")
                        start()
                    }

                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }


            // The popup needs the view on screen with its top edge unclipped, the stored flag
            // still true (default true), and an activity on top.
            val rect = Rect()
            if (!getLocalVisibleRect(rect) || rect.top != 0 ||
                !MiscPrefs.InstanceHolder.instance.getBoolean2("key_pre_is_show_task_entry_popup_window", true)
            )
                return

            if (ActivityStack.getInstance().getTopActivity() == null)
                return

            // No popup is shown when the only running download's versionId is among
            // AppInstallChecker's pending updates.
            val downloadTasks = DownloadManager.getInstance(mContext).getDownloadingTasks()
            if (downloadTasks.size == 1) {
                val gameVersionIdList = AppInstallChecker.getInstance(mContext).getUpdateList() ?: ArrayList()
                val versionIds = gameVersionIdList.map { it.versionId }
                val targetId = DownloadTaskDigest.toAppDigest(downloadTasks[0])?.versionId

                if (targetId in versionIds) return
            }

            // Clicking the popup content opens the manager, the same as clicking the entry.
            if (tipPopup == null) {
                AddTaskPopup(mContext, this)
                    .also { popup -> popup.popupView.setOnClickListener { openManager() } }
                    .apply { tipPopup = this }
            }
            // The flag is stored as false after this block whether or not the popup actually
            // showed, for example when the activity was finishing or the app was in the
            // background.
            if (tipPopup?.isShowing != true) {
                try {
                    tipPopup?.run {
                        if (mContext is Activity &&
                            (mContext as Activity).isFinishing
                        ) return@run

                        if (!ActivityStack.getInstance().isForeground()) return@run
                        try {
                            // This catch takes any Exception from showAsDropDown, including
                            // BadTokenException, so the outer handler only sees errors raised
                            // elsewhere in the block.
                            showAsDropDown(anchorView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: WindowManager.BadTokenException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                MiscPrefs.InstanceHolder.instance.putBoolean2("key_pre_is_show_task_entry_popup_window", false)

                // Runs in the top activity's coroutine scope; with no scope, nothing is scheduled.
                // After 5000 ms the popup is read again and dismissed only if it is still showing.
                CoroutineLauncher.getScope(ActivityStack.getInstance().getTopActivity())?.launch {
                    delay(5000)
                    val popup = tipPopup ?: return@launch
                    if (!popup.isShowing) return@launch
                    popup.dismiss()
                }
            }
        } else {
            // Dropping the reference makes the next download build a fresh set. A cycle that is
            // already playing runs to its end, and its refresh comes back to this branch.
            if (animatorSet != null) {
                animIconIv.clearAnimation()
                animatorSet = null
            }
        }
    }

    /**
     * Tags this view with red_point (1 when the tip dot is visible, 2 otherwise) and icon_type,
     * then passes a string built from changeCount to o_2.m, for example DownloadEntryView_3 after
     * three changes, before traversing exposure from this view. With statsEnabled false nothing is
     * reported.
     */
    fun reportExposure() {
        if (!statsEnabled) {
            return
        }
        val argsMap: MutableMap<String, Any> = HashMap()
        val tgRedPoint = if (circleTipView.visibility == View.VISIBLE) {
            1
        } else {
            2
        }
        argsMap["red_point"] = tgRedPoint
        argsMap["icon_type"] = iconType
        DatongTracker.setElementParams(
            this,  // 当前view
            "manage",  // 埋点模块名
            argsMap,  // 其他参数
            false
        )
        o_2.m(this, "DownloadEntryView_$changeCount")
        DatongTracker.traverseExposure(this)
    }

    /**
     * While downloading, "download" is passed to AppManagerActivity's intent factory; otherwise
     * AppManagerActivity starts with a plain intent.
     */
    fun openManager() {
        val landingPageTitle =
            if (downloading) {
                mContext.getString(R.string.manager_page_values_downloads)
            } else {
                mContext.getString(R.string.manager_page_values_updates)
            }
        if (downloading) {
            mContext.startActivity(AppManagerActivity.IntentFactory.createIntent(mContext, "download", null))
        } else {
            mContext.startActivity(Intent(mContext, AppManagerActivity::class.java))
        }
    }

    /**
     * Draws the first state once the children are inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        refreshView2()
    }

    /**
     * Ends the animation without the end refresh; window detach does the same below.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Android calls this when this view or an ancestor changes visibility, so exposure is reported
     * on every return to VISIBLE, not only on icon changes.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            reportExposure()
        }
    }

    fun setOnClickCallBack(listener: ClickCallBack) {
        this.clickCallBack = listener
    }
    /**
     * Extra hook that DownloadEntryClickListener calls after openManager.
     */
    interface ClickCallBack {
        fun onClick(v: View)
    }

    companion object {
        const val DEFAULT_CLICK_ARG = 0
    }
    /**
     * Every listener except the internal clickListener is ignored, null included, so outside code
     * hears about clicks through setOnClickCallBack. If clickListener was never assigned, only
     * null gets through.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        if (onClickListener != clickListener) {
            return
        }
        super.setOnClickListener(onClickListener)
    }
}
