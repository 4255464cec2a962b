package com.zaldetro.booster.sdk.api

import com.zaldetro.booster.sdk.dto.GameInfo

/**
 * 获取支持的游戏列表回调。
 */
interface SupportGamesCallback {
    /**
     * @param gameList 支持的游戏列表（[success]=true 时有效）
     */
    fun onResult(success: Boolean, errorMsg: String, gameList: List<GameInfo>)
}
