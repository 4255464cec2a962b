/*
 * Launches a mini game from whichever activity is on top, without waiting for a result. A
 * non-numeric id or a missing top activity returns at once. The game info is fetched on IO inside
 * a GlobalScope coroutine on Main, and when that info is present it is serialized into a
 * CommunityMainActivity intent. Info that is absent does nothing, and errors are only printed.
 */
package com.brilatia.aegon.main.launcher

import android.content.Intent
import com.brilatia.aegon.main.activity.SplashActivity
import com.brilatia.aegon.network.ApiReqUtils
import com.community.main.CommunityMainActivity
import com.google.protobuf.nano.MessageNano
import app.globals.ActivityStack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun startMiniPlayGame(gameId: String) {
    // toLongOrNull makes input such as "12a" return null, which ends the call quietly.
    val gameLongId = gameId.toLongOrNull() ?: return
    val activity = ActivityStack.getInstance().getTopActivity() ?: return

    GlobalScope.launch(Dispatchers.Main) {
        try {
            val result = withContext(Dispatchers.IO) {
                val response = ApiReqUtils.batchGetGameInfo(longArrayOf(gameLongId))
                response?.gameInfoMap
            }

            val info = result?.get(gameLongId)
            if (info != null) {
                val data = MessageNano.toByteArray(info) ?: return@launch
                val intent = Intent(
                    activity,
                    CommunityMainActivity::class.java
                )
                intent.putExtra("intent_game_info_data", data)
                activity.startActivity(intent)
                // Only a splash screen is finished; any other top activity stays in the back
                // stack.
                if (activity is SplashActivity) {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
