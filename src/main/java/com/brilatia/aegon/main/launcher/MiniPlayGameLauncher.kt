/*
 * Fetches one game's info on the IO dispatcher. If the info is missing or has enable set to 0, it
 * opens the main screen at position 2 and shows an offline toast. Otherwise it serializes the info
 * into an intent for CommunityMainActivity and finishes the calling activity. Exceptions are
 * logged and swallowed. The finally block cancels the given scope on every path, so that scope
 * should belong to this launch alone.
 */
package com.brilatia.aegon.main.launcher

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

object MiniPlayGameLauncher {
    suspend fun launch(
        gameLongId: Long,
        mActivity: Activity,
        coroutineScope: CoroutineScope
    ) {
        try {
            val response = withContext(Dispatchers.IO) {
                ApiReqUtils.batchGetGameInfo(longArrayOf(gameLongId))
            }
            var info = response?.gameInfoMap?.get(gameLongId)
            if (info == null || info.enable == 0) {
                // The navigation and the toast are skipped when the activity is already finishing
                // or destroyed.
                if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                    AppNavigator.openMainWithPosition(2, mActivity)
                    ToastUtils.show(mActivity, 0, mActivity.getString(R.string.shortcut_mini_game_offline))
                }
                return
            }
            val data = MessageNano.toByteArray(info) ?: return
            val intent = Intent(mActivity, CommunityMainActivity::class.java)
            intent.putExtra("intent_game_info_data", data)
            mActivity.startActivity(intent)
            mActivity.finish()
        } catch (e: Exception) {
            Log.e("MiniPlayGameLauncher", "launch failed", e)
        } finally {
            coroutineScope.cancel()
        }
    }
}
