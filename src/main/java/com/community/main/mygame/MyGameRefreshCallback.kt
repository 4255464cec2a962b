/*
 * Applies inner card updates to the fragment's list, then runs the one-off actions queued in
 * fragment.pendingTask. Non-empty card data becomes CMS items tagged with the pair's refresh type,
 * goes to the adapter, and is followed by parseAfterRefreshTask. Null or empty data only updates
 * the recycler view's empty state and leaves pendingTask untouched. After each non-empty refresh
 * the pending map is cleared, so its actions run at most once.
 */
package com.community.main.mygame

import app.config4.describeCommonCard
import app.cms.CmsCardConverter
import app.cms.CmsItemEntity
import com.brilatia.aegon.main.mainfragment.BoosterStartRunnable
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import app.handler.MainHandler

// 本地游戏卡内部变化时刷新列表，并执行刷新后任务
class MyGameRefreshCallback(private val fragment: MyGameFragment): Function1<Pair<CommonCardData?, SolteZoRefreshType>, Unit> {
    override fun invoke(p1: Pair<CommonCardData?, SolteZoRefreshType>) {
        z0_2.b(
            "MyGameLog|MyGamesFragmentLog",
            "收到内部卡片变化 ${p1.first.describeCommonCard()}"
        )
        p1.first?.data?.takeIf { it.isNotEmpty() }?.let {
            val cmsItemEntities =
                CmsCardConverter.buildCmsItems(it, null, null, 6001L)
            cmsItemEntities.forEach {
                // Every converted item carries the pair's refresh type in its card config under
                // refresh_type.
                it.cardData.config.put("refresh_type", p1.second)
            }
            fragment.adapter?.setNewData(cmsItemEntities)
            fragment.multiTypeRecyclerView?.showRecyclerView()
            fragment.refreshCallback?.onTaskTipReady()

            // 解析刷新后任务
            parseAfterRefreshTask(p1.first)
        } ?: fragment.multiTypeRecyclerView?.let {
            CommunityMultiTypeRecyclerView.updateEmptyState(it, null, 3)
        }
    }

    private fun parseAfterRefreshTask(details: CommonCardData?) {
        // Fallback package is the first app of the first card, used when pendingTask has no
        // non-empty package_name.
        var packageName = details?.data?.firstOrNull()?.data?.firstOrNull()?.appInfo?.packageName

        with(fragment.pendingTask) {
            if (isEmpty()) {
                z0_2.b("MyGameLog|MyGamesFragmentLog", "parseAfterRefreshTask, task is empty.")
            } else {
                // scroll2TargetCard
                get("target_scroll_card")?.let {
                    if (it is String) {
                        z0_2.b("MyGameLog|MyGamesFragmentLog", "parseAfterRefreshTask, do scroll")
                        scroll2TargetCard(it)
                        // return@let leaves only this let block, so the booster check below still
                        // runs after a scroll.
                        return@let
                    }
                }
                // startGameBoost
                val solteZoSource = get("game_booster_source").takeIf { it is String } as? String
                    ?: ""
                // Resolution order is the pendingTask package_name, then the card's first app,
                // then fragment.defaultPackageName; e.g. package_name "" with card app "x"
                // resolves to "x".
                packageName = get("package_name").takeIf { it is String && it.length > 0 } as? String ?: packageName ?: fragment.defaultPackageName
                // Only a Boolean true starts the booster. It is posted 500 ms later with the
                // source, which is an empty string if game_booster_source is not a String.
                if (get("start_game_booster") == true) {
                    z0_2.b("MyGameLog|MyGamesFragmentLog", "parseAfterRefreshTask, do startGameBoost")
                    val mainHandler = MainHandler.get()
                    mainHandler.postDelayed(BoosterStartRunnable(fragment, solteZoSource, packageName), 500L)
                }
            }
        }

        // Runs whether or not pendingTask was empty, so every non-empty refresh ends with an empty
        // map.
        cleanAfterRefreshTask()
    }

    // 定向卡片滑动到对应位置，同类型卡片取最后一个
    private fun scroll2TargetCard(targetCard: String) {
        // indexOfLast picks the last card of the type; e.g. types [A, B, A] with target A give 2.
        // No match or no adapter gives -1, which the range check rejects.
        val index = fragment.adapter?.data?.indexOfLast {
            (it as CmsItemEntity?)?.cardData?.type == targetCard
        } ?: -1
        z0_2.b("MyGameLog|MyGamesFragmentLog", "findBoosterCardIndex: $targetCard, $index")
        if (index < 0 || index >= (fragment.adapter?.data?.size ?: 0)) {
            z0_2.b("MyGameLog|MyGamesFragmentLog", "scroll2TargetCard: $index error")
            return
        }
        z0_2.b("MyGameLog|MyGamesFragmentLog", "scroll2TargetCard, scrollToPosition:$index")
        fragment.multiTypeRecyclerView?.recyclerView?.smoothScrollToPosition(index)
    }

    private fun cleanAfterRefreshTask() {
        z0_2.b("MyGameLog|MyGamesFragmentLog", "cleanAfterRefreshTask, ${fragment.pendingTask}")
        fragment.pendingTask.clear()
    }
}
