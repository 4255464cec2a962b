/*
 * Starts autoplay of one video card in a RecyclerView once scrolling settles, or after a layout
 * pass that reports no scroll. Both callbacks first refresh the stored visible range through
 * updatePosition and then call playVisibleVideoCard, which scans that range, so the order of the
 * two calls matters. playVisibleVideoCard checks Wi-Fi, the autoplay setting and that the top
 * activity is showing DiscoverFragment. It then looks for the first item whose holder is an
 * AppCardViewHolder with a view implementing DiscoverStateListener. If that card differs from
 * DiscoverCallbackHolder.currentListener, the old listener is stopped before the new card starts.
 */
package com.community.main.discover

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import card.CardFactory
import card2.DiscoverStateListener
import com.brilatia.aegon.app.newcard.viewholder.AppCardViewHolder
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.NetworkUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.community.application.CommunityApplicationLike
import com.community.main.CommunityMainActivity
import com.google.android.gms.measurement.internal.z0_2
import app.globals.ActivityStack
import app.settings.SettingsManager

class DiscoverAutoPlayScrollListener : RecyclerView.OnScrollListener() {
    private val mHandler = Handler()

    /**
     * Adapter positions saved by the last updatePosition call; both start at 0, so a scan before
     * any update checks only position 0.
     */
    var firstPosition = 0
    var lastPosition = 0
    /**
     * Equals lastPosition minus firstPosition, for example 5 - 2 = 3; within this class it feeds
     * only the log line.
     */
    var visibleCount = 0

    /**
     * 滑动状态变化, 包括滑动结束
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // Only the idle state acts; dragging and settling states fall through the when without
            // doing anything.
            RecyclerView.SCROLL_STATE_IDLE -> {
                z0_2.b(TAG, "监听到滑动完成, recyclerView: ${recyclerView.hashCode()}")

                // Must run before playVisibleVideoCard, which scans the range stored here rather
                // than reading the layout manager itself.
                updatePosition(recyclerView)

                playVisibleVideoCard(recyclerView)
            }
        }
    }

    /**
     * 当前视图游滑动, 或者通过 layout 构建后触发
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 初始状态
        if (dx == 0 && dy == 0) {
            // RecyclerView reports onScrolled with dx and dy both 0 after a layout pass with no
            // scroll, so this starts playback when the list first appears without any user scroll;
            // real scrolls wait for the idle state.
            z0_2.b(TAG, "初始状态, 执行播放逻辑.")

            updatePosition(recyclerView)

            playVisibleVideoCard(recyclerView)
        }
    }

    private fun playVisibleVideoCard(recyclerView: RecyclerView) {
        // Each gate returns before any card is stopped or started, so a failed check leaves
        // whatever is currently playing untouched.
        if (!NetworkUtils.isWifiConnected(CommunityApplicationLike.getContext())) {
            z0_2.b(TAG, "当前非wifi, 不执行自动播放逻辑.")
            return
        }
        if (!SettingsManager.isVideoAutoPlay()) {
            z0_2.b(TAG, "设置页关闭了自动播放能力")
            return
        }
        // page 判断
        val activity = ActivityStack.getInstance().getTopActivity()
        // True when the top activity is not CommunityMainActivity, or its currentFragment is not
        // DiscoverFragment; the smart cast after the first test makes currentFragment readable.
        val fault = activity !is CommunityMainActivity ||
                activity.currentFragment !is DiscoverFragment
        if (fault) {
            z0_2.b(TAG, "没有在发现页面.")
            return
        }
        // 轮询找控件
        var findResultItem: DiscoverStateListener? = null
        val linearLayoutManager = recyclerView.layoutManager
        // With any other layout manager the scan is skipped, findResultItem stays null and the
        // method returns at the null check below.
        if (linearLayoutManager !is LinearLayoutManager) {
            z0_2.b(
                TAG,
                "$recyclerView " + "${linearLayoutManager} is not LinearLayoutManager"
            )
        } else {
            // The range is inclusive and the first match wins: with first 2 and last 5, positions
            // 2, 3, 4 and 5 are tried in order, and the scan stops at the first playable card even
            // if a later one is more visible.
            findList@ for (position in firstPosition..lastPosition) {
                // find view, check is video card view.
                val view = linearLayoutManager.findViewByPosition(position)
                if (view == null) {
                    z0_2.b(TAG, "find ${position} view is null.")
                    continue@findList
                }
                // The safe cast yields null for holders that are not BaseViewHolder, and those
                // positions are skipped.
                val childViewHolder = recyclerView.getChildViewHolder(view) as? BaseViewHolder
                if (childViewHolder == null) {
                    z0_2.b(TAG, "find ${position} viewHolder is null.")
                    continue@findList
                }
                if (childViewHolder !is AppCardViewHolder) {
                    z0_2.b(
                        TAG,
                        "find ${position} ${childViewHolder} type error."
                    )
                    continue@findList
                }
                // Only a card view that implements DiscoverStateListener can be started, so other
                // AppCardViewHolder layouts are passed over.
                val v = childViewHolder.view
                if (v !is DiscoverStateListener) {
                    continue@findList
                }
                z0_2.b(
                    TAG,
                    "find ${position} ok, ${childViewHolder}.view"
                )
                findResultItem = v
                break@findList
            }
        }
        if (findResultItem == null) {
            z0_2.b(TAG, "find DiscoverVideoCard is null.")
            return
        }
        // 如果控件已经发生变化就做一致性处理.
        if (findResultItem != DiscoverCallbackHolder.currentListener) {
            // The previously tracked listener is stopped before the new card starts; if the found
            // card is the same one, nothing is stopped and startPlayback is simply called on it
            // again.
            DiscoverCallbackHolder.currentListener?.let {
                it.stopPlayback(true)
                CardFactory.logEvent(
                    DiscoverCallbackHolder.currentListener.hashCode(),
                    "stop ", TAG
                )
            }
        }
        // 开始播放.
        z0_2.b(TAG, "准备播放.")

        findResultItem.startPlayback()
    }

    private fun updatePosition(recyclerView: RecyclerView) {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (linearLayoutManager == null) {
            AppLogger.e(
                TAG,
                "updatePosition find linearLayoutManager is null."
            )
            return
        }
        // The first position needs a fully visible item but the last accepts a partly visible one,
        // so a half-shown top card is skipped while a half-shown bottom card is still scanned.
        firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        lastPosition = linearLayoutManager.findLastVisibleItemPosition()
        visibleCount = lastPosition - firstPosition
        z0_2.b(
            TAG,
            "updatePosition, recyclerView: ${recyclerView.hashCode()}, " +
                    "firstPosition: $firstPosition, lastPosition: $lastPosition, " + "visibleCount: $visibleCount"
        )
    }

    companion object {
        private const val TAG = "YoutubeAutoPlayScrollListerLog"
    }
}
