package app.card.hotvideos

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2

/**
 * 游戏热门视频卡片数据模型，持有卡片数据并负责提交给 Adapter 刷新 UI。
 */
class HotVideosModel(
    private val adapter: HotVideosAdapter
) {
    // 卡片数据源
    lateinit var data: AppCardData

    /**
     * 将 data 中的视频列表提交给 Adapter，触发 UI 刷新。
     *
     * 注意：仅处理 videosList 中的第一个 VideoList。
     */
    fun submitList() {
        // data is lateinit, so calling this before it is assigned throws.
        val videosList = data.videosList
        if (videosList == null || videosList.isEmpty()) {
            return
        }
        // 仅取第一个 VideoList 的视频交给 Adapter
        val links = videosList[0]
        // A null first entry or null videos returns without calling the adapter, so the previously
        // shown videos remain.
        links?.videos?.let { adapter.submitList(it.toMutableList()) }
    }

    companion object {
        val logger = Logger2("GameHotVideosCard")
    }
}
