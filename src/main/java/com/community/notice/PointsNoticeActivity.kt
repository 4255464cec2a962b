/*
 * Shows a points reward screen for either a task or a points notice, chosen by the boolean
 * "key_type" extra, with the payload passed as JSON under "key_value". getLayoutId uses the extra
 * to pick the layout. initData then parses the JSON into PointsNoticeData, reports exposure, and
 * fills the icon, content and points text from it. The companion holds the live screen in instance
 * and a pendingFinish flag. A failed parse finishes the live screen and sets the flag, each
 * onCreate finishes itself while the flag is set, and show clears it.
 */
package com.community.notice

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.cms.activity.ToolbarBackClickListener
import com.brilatia.aegon.main.activity.ActionClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.NoticeInfo
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import app.image2.ErrorReporter
import app.util2.GsonUtils
import statusbar.StatusBarUtils
import tracking.ClickTracker
import app.image.ImageLoader

class PointsNoticeActivity : BaseActivity() {
    companion object {
        private const val LOG_TAG = "PointsNoticeActivityLog"
        /**
         * Set in onCreate unless pendingFinish is set, and cleared in onDestroy or when initData
         * finds no usable payload.
         */
        @JvmField var instance: PointsNoticeActivity? = null
        /**
         * Stays true from a failed parse in initData until show clears it; while it is true, each
         * new screen finishes itself in onCreate.
         */
        var pendingFinish = false

        /**
         * Opens the notice screen for a points notice, passed as JSON under "key_value"; the
         * pending-finish flag is cleared after startActivity, as for a task.
         */
        fun show(context: Context, noticeInfo: NoticeInfo) {
            context.startActivity(
                Intent(context, PointsNoticeActivity::class.java).apply {
                    putExtra("key_value", GsonUtils.toJson2(noticeInfo))
                    putExtra("key_type", false)
                }
            )
            pendingFinish = false
        }
    }

    class PointsNoticeData {
        /**
         * Returns the task's rewardValue for a task, else the notice's point as text; a missing
         * object or value gives an empty string, e.g. a notice with point 50 gives "50".
         */
        fun getRewardPoints(): String {
            return (if (isTask){
                taskInfo?.rewardValue
            } else {
                noticeInfo?.point?.toString()
            }) ?: ""
        }

        var isTask:Boolean = false
        var taskInfo: TaskInfo? = null
        var noticeInfo: NoticeInfo? = null
    }



    private val titleView by lazy { findViewById<View>(R.id.title) }

    private val closeButton by lazy { findViewById<View>(R.id.close_button) }
    private val iconImage by lazy { findViewById<ImageView>(R.id.icon_image) }
    /**
     * Typed nullable, so a layout without a points view leaves the points text unset instead of
     * failing.
     */
    private val pointsText by lazy<TextView?> { findViewById(R.id.points) }
    private val contentText by lazy { findViewById<TextView>(R.id.content) }
    private val goButton by lazy { findViewById<TextView>(R.id.go_button) }

    private val tracker by lazy { PointsNoticeTracker() }

    var data: PointsNoticeData?= null

    override fun getLayoutId(): Int {
        // "key_type" is true when the notice is about a task
        val isTask = intent.getBooleanExtra("key_type", false)
        return if (isTask) R.layout.points_notice_v2_activity else {
            R.layout.points_notice_activity
        }
    }

    override fun initData() {
        // Reported before parsing, so the scene exposure is recorded even when the payload turns
        // out to be invalid.
        tracker.onExposure(
            window.decorView,
            "scene",
            mapOf("scene" to 6117L)
        )
        val intent = this.intent
        data = PointsNoticeData().apply {
            isTask = intent.getBooleanExtra("key_type", isTask)
            if (isTask) {
                // A missing extra becomes an empty string before parsing; a null result is handled
                // by the check below.
                taskInfo = GsonUtils.fromJson(
                    intent.getStringExtra("key_value") ?: "",
                    TaskInfo::class.java
                )
            }else {
                noticeInfo = GsonUtils.fromJson(
                    intent.getStringExtra("key_value") ?: "",
                    NoticeInfo::class.java
                )
            }
        }

        z0_2.b(LOG_TAG, "initData, ${
            if (data?.isTask == true) data?.taskInfo?.let { GsonUtils.toJson(it) } else data?.noticeInfo?.let {
                GsonUtils.toJson(
                    it
                )
            }
        }")
        // Stops when the object matching isTask did not parse. The live screen, if any, is
        // finished and forgotten, and pendingFinish makes onCreate finish the next one.
        if (data == null || (if (data?.isTask == true) data?.taskInfo == null else data?.noticeInfo == null)) {
            instance?.run {
                finish()
                instance = null
            }
            pendingFinish = true
            return
        }

        // Second exposure with full params: for a task, task_id is empty; for a notice, it is the
        // notice's taskId, or empty when that is missing.
        tracker.onExposure(
            window.decorView,
            "scene",
            mapOf(
                "scene" to 6117L,
                "task_reward_points" to (data?.getRewardPoints() ?: ""),
                "task_id" to if (data?.isTask == true) "" else (data?.noticeInfo?.taskId ?: "")
            )
        )

        // A task always shows the sign-in success drawable. A notice uses its own icon, or an
        // empty source when it has none, with the same drawable passed to the sized request
        // options.
        ImageLoader.loadWithOptions(
            CommunityApplicationLike.getContext(),
            data?.takeIf { it.isTask }?.let { R.drawable.icon_sign_in_success } ?: data?.noticeInfo?.icon ?: "",
            iconImage,
            ImageLoader.sizedRequestOptions(R.drawable.icon_sign_in_success)
        )

        z0_2.b(
            LOG_TAG,
            "refreshView, value: ${data?.takeIf {!it.isTask}?.noticeInfo?.content} "
        )

        // Notice content is rendered as HTML; a task, or a notice without content, shows the
        // obtain_task_rewards string instead.
        contentText.text =  data?.takeIf { !it.isTask }?.noticeInfo?.content?.let { Html.fromHtml(it) } ?: getString(R.string.obtain_task_rewards)
        pointsText?.text = data?.getRewardPoints() ?: ""

        closeButton.setOnClickListener(ToolbarBackClickListener(this, 1))
        goButton.setOnClickListener(ActionClickListener(this, 4))
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        StatusBarUtils.setTransparent(this, true)

        tracker.onClickExposure(goButton, "go_button")
        tracker.onClickExposure(closeButton, "close_button")
    }

    override fun getPageName(): String {
        return "points_notice"
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Reports the touch before dispatch with a false result, then again afterwards with the
        // real handled value.
        ClickTracker.TrackerInstance.instance.trackTouchEvent(this, window, ev, false, true)
        val ret = super.dispatchTouchEvent(ev)
        ClickTracker.TrackerInstance.instance.trackTouchEvent(this, window, ev, ret, false)
        return ret
    }

    override fun getSceneId(): Long {
        return 6117L
    }

    override fun initLanguage() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.TrackerInstance.instance.trackOnConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        z0_2.b(LOG_TAG, "onCreate, ")
        super.onCreate(savedInstanceState)
        // Checked after super.onCreate: while pendingFinish is set, this screen closes right away
        // and never becomes instance.
        if (pendingFinish) {
            finish()
        } else {
            instance = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
