package com.community.card.PointChallengeCard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import logging.Logger2
import app.util2.GsonUtils
import com.brilatia.aegon.cms.activity.CommentActionClickListener3
import com.brilatia.aegon.cms.activity.WebCommentTaskClickListener
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.zendedex.community.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.notice.PointsNoticeActivity
import com.google.android.gms.measurement.internal.FirebaseLog
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoAd
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import app.ads3.RewardAdEventListener
import app.ads3.RewardAdHelper
import components.HttpClient2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URI

/**
 * refreshCallback is invoked only through refresh(), which RequestResultCallback calls after a
 * successful HTTP task request.
 */
class AdapterPointChallenge(private val refreshCallback: () -> Unit) :
        BaseQuickAdapter<TaskInfo, BaseViewHolder>(R.layout.item_point_task){

    companion object {
        private const val TAG = "AdapterPointChallenge"
        /**
         * Shared with RequestFailureLogger and RequestResultCallback, so their failure logs appear
         * under this adapter's tag.
         */
        @JvmField val logger = Logger2(TAG)

        /**
         * Serializes the whole task to JSON twice, once for the Firebase log and once as the
         * "key_value" extra, and sets "key_type" to true; pendingFinish is reset to false after
         * startActivity returns.
         */
        internal fun Context.launchNoticeActivity(taskInfo: TaskInfo) {
            FirebaseLog.log("PointsNoticeActivityLog", "show, ${GsonUtils.toJson2(taskInfo)}")
            startActivity(
                Intent(this, PointsNoticeActivity::class.java).apply {
                    putExtra("key_value", GsonUtils.toJson2(taskInfo))
                    putExtra("key_type", true)
                }
            )
            PointsNoticeActivity.pendingFinish = false
        }

        /** The notice page for a task, opened from the adapter's list (TaskLoadAction). */
        @JvmStatic
        fun launchNoticeActivity(adapter: AdapterPointChallenge, taskInfo: TaskInfo) {
            // If the adapter is not attached to a RecyclerView, recyclerView is null and nothing
            // is launched.
            adapter.recyclerView?.context?.launchNoticeActivity(taskInfo)
        }
    }

    fun openUrl(
        context: Context,
        url: String,
        taskId: String = "",
        callback: TaskLoadAction? = null
    ) {
        when {
            url.startsWith("agame://") -> {
                var finalUrl = url
                if (taskId.isNotEmpty() && !TextUtils.isEmpty(finalUrl) && !TextUtils.isEmpty(taskId)) {
                    val separator = if (URI(url).query == null) "?task_id=" else "&task_id="
                    finalUrl = "$url$separator$taskId"
                }
                DeepLinkHandler.jumpToPage(
                    context,
                    DeepLinkHandler.LinkRequest(finalUrl),
                    false
                )
            }

            url.startsWith("https://") || url.startsWith("http://") -> {
                HttpClient2.RequestBuilder().apply {
                    setUrl(url)
                    method = "get"
                    // On a successful response the list is refreshed and callback runs 300 ms
                    // later; a failed response or request is only logged.
                    onRawResponse(RequestResultCallback(url, this@AdapterPointChallenge, callback))
                    onFailure(RequestFailureLogger(url))
                    // execute() comes last, so both handlers are registered before the request
                    // starts.
                    execute()
                }
            }
        }
    }

    /**
     * Called for each bound row, and the views may come from a recycled row; that is why
     * visibility, text, padding and button state are set on every path.
     */
    override fun convert(helper: BaseViewHolder, item: TaskInfo) {
        // 获取按钮、图片、文字等控件
        val btnClaim = helper.getView<TextView>(R.id.task_btn_tv)
        val taskIcon = helper.getView<ImageView>(R.id.task_icon)
        val taskName = helper.getView<TextView>(R.id.task_name_tv)
        val taskReward = helper.getView<TextView>(R.id.task_reward_tv)
        val taskProgress = helper.getView<TextView>(R.id.task_progress_tv)
        val coinView = helper.getView<ImageView>(R.id.coin_iv)
        val iconUrl = item.icon

        // 加载任务图标
        ImageLoader.loadWithOptions(
            taskIcon.context,
            iconUrl,
            taskIcon,
            ImageLoader.sizedRequestOptions(R.drawable.default_app_icon)
                .transform(RoundedCorners(AttrUtils.dpToPx(5.71f)))
        )

        // 加载金币图标
        val coinUrl = item.rewardIcon
        // Hidden when there is no reward icon URL.
        coinView.visibility = if (coinUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.loadWithOptions(
            coinView.context,
            item.rewardIcon,
            coinView,
            ImageLoader.baseRequestOptions()
        )

        // 设置任务名称
        taskName.text = item.name

        // 设置任务进度
        val progress = item.progressCount
        val total = item.completeCount
        // A total of zero means there is no progress to show, and the label is cleared so a
        // recycled row keeps no old text.
        if (total == 0) {
            taskProgress.text = ""
        } else {
            val formattedProgress = SpannableStringBuilder("(").apply {
                append("$progress")
                if (progress > 0) {
                    // Index 0 holds "(", so the digits span from 1 to 1 + their length: progress
                    // 12 of 20 gives "(12/20)" with indices 1 to 3 colored. Zero progress stays
                    // uncolored.
                    val startIdx = 1
                    val endIdx = startIdx + "$progress".length
                    setSpan(
                        ForegroundColorSpan(taskProgress.resources.getColor(R.color.theme_new_color)),
                        startIdx,
                        endIdx,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                append("/$total)")
            }
            taskProgress.text = formattedProgress
        }

        // 设置任务奖励
        taskReward.text = item.rewardValue

        // 根据任务状态设置按钮外观与行为
        when (item.status) {
            1 -> {
                // 任务未完成，显示“去完成”按钮
                btnClaim.setBackgroundResource(R.drawable.point_task_button_go_background)
                btnClaim.apply {
                    isEnabled = true
                    setTextColor(resources.getColor(R.color.theme_new_color))
                    // Event "24" marks a watch task; it gets the watch label and a
                    // TaskJumpClickListener instead of the web comment listener.
                    if (TextUtils.equals("24", item.event)) {
                        setText(R.string.watch)
                        setOnClickListener(TaskJumpClickListener(btnClaim, this@AdapterPointChallenge, item))
                    } else {
                        setText(R.string.task_go)
                        setOnClickListener(WebCommentTaskClickListener(item, this@AdapterPointChallenge, btnClaim, 1))
                    }
                }
            }

            2 -> {
                // 任务已完成，可领取
                btnClaim.setBackgroundResource(R.drawable.communit_primary_download_button_normal_background)
                btnClaim.apply {
                    isEnabled = true
                    setTextColor(Color.WHITE)
                    setText(R.string.task_claim)
                    setOnClickListener(TaskButtonClickListener(btnClaim, this@AdapterPointChallenge, item))
                }
            }

            3 -> {
                // 任务已完成，不可再领
                btnClaim.setBackgroundResource(R.drawable.community_download_button_recommend_normal_background)
                btnClaim.apply {
                    // Disabled, so a click listener left on this recycled button from an earlier
                    // binding does not fire.
                    isEnabled = false
                    setTextColor(resources.getColor(R.color.gray_color_level4))
                    setText(R.string.task_completed)
                }
            }

            else -> {
                // 其他状态，显示“接受任务”按钮
                btnClaim.setBackgroundResource(R.drawable.point_task_button_go_background)
                btnClaim.apply {
                    isEnabled = true
                    setTextColor(resources.getColor(R.color.theme_new_color))
                    setText(R.string.task_accept)
                    setOnClickListener(CommentActionClickListener3(1, item, this@AdapterPointChallenge, btnClaim))
                }
            }
        }

        val progressListStub = helper.getView<ViewStub>(R.id.task_progress_list_stub)

        // 1. 检查进度列表数据是否为空或未初始化
        if (item.progressRewardItems.isNullOrEmpty()) {
            // Without reward items the stub stays hidden and the row gets a 10dp bottom padding
            // instead of the strip.
            progressListStub.visibility = View.GONE

            helper.itemView.setPadding(0, 0, 0, AttrUtils.dpToPx(10f))
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)

            // Making a ViewStub visible inflates it on first use, which is what makes
            // task_progress_list findable below.
            progressListStub.visibility = View.VISIBLE

            // 2. 获取RecyclerView实例及其适配器
            val progressListView = helper.getView<RecyclerView>(R.id.task_progress_list)
            // The inner adapter is created once per inflated strip and reused on later bindings.
            val adapter = progressListView.adapter as? ProgressRewardAdapter ?: run {
                // 如果适配器未设置或不是ProgressRewardAdapter类型，则创建一个新的并设置
                val progressAdapter = ProgressRewardAdapter(helper.itemView.context)
                progressListView.adapter = progressAdapter
                progressAdapter
            }

            // 3. 设置RecyclerView的布局管理器
            if (progressListView.layoutManager == null) {
                progressListView.layoutManager = LinearLayoutManager(
                    helper.itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }

            // 计算新宽度并更新适配器
            adapter.availableWidth =
                helper.itemView.resources.displayMetrics.widthPixels - AttrUtils.dpToPx(100f)
            // availableWidth is the screen width minus 100dp; for example 1080px at density 3
            // gives 1080 - 300 = 780px. updateItemWidth runs after it is set.
            adapter.updateItemWidth()
            val oldSize = adapter.items.size
            // The old items are notified with the new width before the list is rebuilt.
            adapter.notifyItemRangeChanged(0, oldSize)
            val originalList = item.progressRewardItems.toList()

            // 奖励项之间插入分隔项
            val newList = adapter.items
            // items is mutated in place, so the strip's own list is rebuilt rather than replaced.
            newList.clear()
            // n rewards yield 2n - 1 entries: rewards at even positions, dividers at odd ones. For
            // 3 rewards this gives Reward(0, 1), Divider(2), Reward(1, 2), Divider(3), Reward(2,
            // 3). Rewards are numbered 1 to n, and each divider carries the number of the reward
            // after it. n is at least 1 because of the empty check above.
            val totalSize = originalList.size * 2 - 1
            for (i in 0 until totalSize) {
                val originalIndex = if (i == 0) 0 else i / 2
                if (i % 2 == 0) {
                    newList.add(ProgressRewardAdapter.RewardItem(originalList[originalIndex], originalIndex + 1))
                } else {
                    newList.add(ProgressRewardAdapter.DividerItem(originalIndex + 2))
                }
            }
            adapter.updateItemWidth()
            // Full reset, because both the size and the contents can change; currentProgress is
            // assigned only after this.
            adapter.notifyDataSetChanged()
            adapter.currentProgress = item.progressCount
        }

        // button_state maps status 4 to start, 3 to finish, 2 to claim, 1 to go and anything else
        // to raw_state; progress is reported as "progress/total" even when total is 0.
        val datongDataMap = mutableMapOf(
            "task_id" to item.id,
            "task_progress" to "${item.progressCount}/${item.completeCount}",
            "task_reward_points" to item.rewardValue,
            "button_state" to when (item.status) {
                4 -> "start"
                3 -> "finish"
                2 -> "claim"
                1 -> "go"
                else -> "raw_state"
            }
        )
        DatongTracker.report(btnClaim, "task_button", datongDataMap, false)
    }

    /**
     * With a task URL the task goes through openUrl without taskId or callback; otherwise
     * receiveTaskCoroutine runs in a new main-dispatcher scope.
     */
    fun openTask(taskInfo: TaskInfo, view: TextView) {
        if (!taskInfo.url.isNullOrEmpty()) {
            openUrl(view.context, taskInfo.url)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                receiveTaskCoroutine(
                    item = taskInfo,
                    adapter = this@AdapterPointChallenge
                )
            }
        }
    }

    fun refresh() {
        refreshCallback.invoke()
    }

    fun showRewardAd(callback: () -> Unit) {
        // The ad placement id comes from the subtitle of the SceneMeFragment config.
        val sceneConfig = RewardAdHelper.getConfigForScene("SceneMeFragment")
        val adLoadTaskListener = TaskLoadListener(callback, this)
        val taskADPageId = sceneConfig.subtitle
        if (!taskADPageId.isNullOrEmpty()) {
            try {
                RewardAdHelper.reportAdLoad(taskADPageId, "SceneMeFragment")
                val currentActivity = ForegroundActivityTracker.getTopActivity()
                // The ad is shown only on a foreground activity that is neither destroyed nor
                // finishing; otherwise nothing is shown and the listener is not called from here.
                if (currentActivity != null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                    ATRewardVideoAutoAd.show(
                        currentActivity,
                        taskADPageId,
                        RewardAdEventListener(adLoadTaskListener, taskADPageId)
                    )
                }
            } catch (e: Exception) {
                // Exceptions from reporting or showing are printed and swallowed, and the listener
                // is not notified from here.
                e.printStackTrace()
            }
        } else {
            // With no placement id configured, the listener gets a true result straight away,
            // without any ad.
            adLoadTaskListener.onResult(true)
        }
    }
}
