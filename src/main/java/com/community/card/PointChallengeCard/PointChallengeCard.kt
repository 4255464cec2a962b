/*
 * Hosts the points-task list as a card. The init block inflates the container layout, and bindData
 * attaches AdapterPointChallenge with a non-scrolling vertical layout manager and feeds it the
 * card's tasks. Watch tasks with event "24" are dropped unless the first loaded reward-ad scene
 * reports a ready ad. The adapter reloads through RefreshCallback, which calls refreshList and
 * launches RefreshCardCoroutine on the main dispatcher. The card at position defaultIndex gets no
 * top margin; every other position gets 12dp.
 */
package com.community.card.PointChallengeCard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.clean.DensityUtils
import logging.Logger2
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoAd
import app.ads3.RewardAdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class PointChallengeCard @JvmOverloads constructor(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    companion object {
        private const val TAG = "PointChallengeCard"
        const val defaultIndex = 0
    }

    /**
     * Nested, so it can call the private refreshList; passed to the adapter as its refresh
     * callback.
     */
    class RefreshCallback(val receiver: PointChallengeCard): () -> Unit {
        override fun invoke() {
            receiver.refreshList()
        }
    }

    /**
     * Vertical scrolling is disabled, so the task list does not scroll on its own inside the card.
     */
    class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    private val logger: Logger2
    private val container: LinearLayout
    /**
     * Looked up lazily on first use in bindData, after init has inflated the layout.
     */
    private val list: RecyclerView by lazy {
        findViewById(R.id.recycler_view)
    }
    private val cardView: View
    private val adapter: AdapterPointChallenge by lazy {
        AdapterPointChallenge(
            RefreshCallback(this)
        )
    }
    private val layoutManager by lazy {
        NoScrollLayoutManager(context)
    }

    /**
     * Inflated with attachToRoot true, so the findViewById calls right after this find views
     * inside this card.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.point_center_card_container,
            this,
            true
        )
        logger = Logger2(TAG)
        container = findViewById(R.id.card_container)
        cardView = findViewById(R.id.card_view)
    }

    private fun refreshList() {
        CoroutineScope(Dispatchers.Main).launch {
            this@PointChallengeCard.RefreshCardCoroutine()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: AppCardData) {
        super.bindData(data)

        // The adapter and layout manager are lazy and created once per card, so reassigning them
        // on every bind reuses the same instances.
        list.adapter = adapter
        list.layoutManager = layoutManager
        list.isNestedScrollingEnabled = false
        val taskList = data.taskInfoList.filterNotNull()

        // 激励视频广告未就绪时隐藏看视频任务
        val taskADPageId = RewardAdHelper.loadedScenes.firstOrNull()
        // Only the first loaded scene is checked; if none is loaded or its ad is not ready, every
        // event "24" task is removed.
        val filteredTasks = if (taskADPageId != null && ATRewardVideoAutoAd.isAdReady(taskADPageId)) {
            taskList
        } else {
            taskList.filter { it.event != "24" }
        }
        val loadedAdId = RewardAdHelper.loadedScenes.firstOrNull()
        val isADReady = loadedAdId != null && ATRewardVideoAutoAd.isAdReady(loadedAdId)
        // Logs ad readiness and the task count before and after filtering.
        logger.warn("!!! ===== isADReady:$isADReady ${data.taskInfoList.size}->${filteredTasks.size} =====")
        adapter.setNewData(filteredTasks)

        // 处理第一个任务卡片的上边距（去除与标题的间距）
        var margin = if (data.position == defaultIndex) 0 else 12
        // The margin is in dp and converted to pixels; it is applied only when the card's params
        // are LinearLayout params.
        if (cardView.layoutParams is LinearLayout.LayoutParams) {
            (cardView.layoutParams as LinearLayout.LayoutParams).topMargin =
                DensityUtils.dpToPx(context, margin)
        }
        // Reassigning the same params requests a new layout, so the changed margin takes effect.
        cardView.layoutParams = cardView.layoutParams
    }

    override val cardContainer: LinearLayout get() {
        return container
    }

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to this card.
     */
    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        return LayoutInflater.from(context).inflate(R.layout.card_point_challenge, this, false)
    }

    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View {
        return PointChallengeCardView(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth < DimensionUtils.dpToPx(360, context) - 1) {
            System.out.println("")
        }
    }
}
