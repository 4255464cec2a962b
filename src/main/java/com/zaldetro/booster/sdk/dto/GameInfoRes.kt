/*
 * Response wrapping a list of GameInfo entries together with a status.
 */
package com.zaldetro.booster.sdk.dto

data class GameInfoRes(
        val game_info: List<GameInfo>,
        val status: Status
)
