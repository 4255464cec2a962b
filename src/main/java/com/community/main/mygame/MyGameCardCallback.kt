/*
 * Serves as a Function1 whose branch is fixed by the constructor index. For index 0 it takes new
 * header card data and records in both the fragment and MyGameFragment.isEmpty whether any game is
 * present. It then switches header visibility, app bar expansion and the content's scrolling
 * behaviour to match, and only on the non-empty path merges the cards into the header containers.
 * Index 1 passes a Disposable to the download button's activity, and other indices format one map
 * entry as key=value.
 */
package com.community.main.mygame

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import card2.CardCombiner
import app.config4.describeCommonCard
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import com.community.main.CommunityMainActivity
import com.google.android.gms.measurement.internal.z0_2
import com.google.android.material.appbar.AppBarLayout
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import io.reactivex.disposables.Disposable
import kotlin.collections.AbstractMap
import app.handler.MainHandler

// 按 index 分派：0 处理头部卡片变化，1 转发下载按钮事件，其余把 Map 条目转为字符串
class MyGameCardCallback (val text: Any, val index: Int) : Function1<Any?, Any> {
    /**
     * The index fixes the types. 0 needs a MyGameFragment and CommonCardData, 1 an
     * AppDetailDownloadBtnView and Disposable, others an AbstractMap and Map.Entry. A mismatch
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (index) {
            0 ->{
                val details = p1 as CommonCardData?
                z0_2.b(
                    "MyGameLog|MyGamesFragmentLog",
                    "收到头部卡片变化 ${details.describeCommonCard()}"
                )

                val fragment = text as MyGameFragment
                // 有游戏显示头部列表，没有游戏隐藏头部列表，并显示发现列表
                val cmsItemEntities = details?.data
                // Counts as no games for null card data, an empty list, or a first item whose
                // inner data is empty; e.g. data = [item with data = []] still takes this branch.
                if (cmsItemEntities.isNullOrEmpty() || cmsItemEntities[0].data.isNullOrEmpty()) {
                    MyGameFragment.isEmpty = true
                    fragment.hasGames = false
                    val headerView = fragment.headerView
                    z0_2.b("MyGameLog|MyGamesFragmentLog", "xxx ${headerView?.height}")
                    fragment.appBarLayout?.setExpanded(false, false)
                    fragment.headerView?.visibility = View.GONE
                    fragment.contentView?.let {
                        val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                        // Clearing the behavior stops the content from following the app bar's
                        // scroll while the header is hidden.
                        layoutParams.behavior = null
                        it.layoutParams = layoutParams
                    }
                    z0_2.b("MyGameLog|MyGamesFragmentLog", "没有在玩游戏，隐藏头部 ${details.describeCommonCard()}")

                    val activity = fragment.requireActivity() as CommunityMainActivity
                    // Switches to the discover tab only if
                    // CommunityMainActivity.discoverTabRequested is not already set.
                    if (!CommunityMainActivity.discoverTabRequested) {
                        activity.selectDiscoverGameFragment()
                    }
                    // Returns early, so the empty path never reaches the card merge below.
                    return Unit
                } else {
                    MyGameFragment.isEmpty = false
                    z0_2.b("MyGameLog|MyGamesFragmentLog", "有在玩游戏，展示头部 ${details.describeCommonCard()}")
                    fragment.hasGames = true
                    fragment.headerView?.visibility = View.VISIBLE
                    // Posted to the main handler, so the GameTask runs after this call returns
                    // rather than inside it.
                    MainHandler.get().post(GameTask(fragment, 0))

                    fragment.contentView?.let {
                        val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                        // ScrollingViewBehavior lays the content out below the app bar and scrolls
                        // it with the now visible header.
                        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
                        it.layoutParams = layoutParams
                    }
                    fragment.appBarLayout?.setExpanded(true, false)
                }

                // 合并卡片到头部容器
                val headerContainer = fragment.headerContainer
                val cardContainer = fragment.cardContainer
                // Merging is skipped when either container is null; details is non-null on this
                // path, so the empty-list fallback is not used here.
                if (headerContainer != null && cardContainer != null) {
                    CardCombiner.combineCards(details?.data?.toList() ?: emptyList(), headerContainer, cardContainer)
                }
                return Unit
            }
            1 -> {
                val apiEvent = p1 as Disposable
                (text as AppDetailDownloadBtnView).activity!!.handleApiEvent(apiEvent)
                return Unit
            }
            else -> {
                val entry = p1 as Map.Entry<*, *>
                val map = text as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                // The identity checks keep a map that contains itself from recursing into its own
                // toString; e.g. key "a" with value 1 gives "a=1", and with the map itself as
                // value gives "a=(this Map)".
                return (if (key === map) "(this Map)" else key.toString()) + "=" +
                    (if (value === map) "(this Map)" else value.toString())
            }
        }
    }
}
