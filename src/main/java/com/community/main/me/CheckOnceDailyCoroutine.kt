/*
 * Picks, at most once per day per user, the index of the last tab whose open config extras set
 * "is_pup_up" to "1", and hands it to a callback on the main dispatcher. The current day is
 * compared with a date stored under a per-user key. That date is written only when a tab matched,
 * so days without a match are checked again on later calls. Any exception is logged instead and
 * the callback is skipped.
 */
package com.community.main.me

import android.app.Application
import android.text.TextUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.EncodeUtils
import com.community.common.login.LoginManager
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.shell.ShellSettings

/**
 * 功能: 仅根据一次/天方式控制展示
 */
class CheckOnceDailyCoroutine(
    private val viewModel: ParamsHolder,
    private val checkFunc: (index: Int) -> Unit
) {

    suspend operator fun invoke() {
        kotlin.runCatching {
            delay(1 * 1000L)

            // 按用户生成当日记录的key
            val key = EncodeUtils.encode(
                "AUTO_POINTS_EXPIRE_HINT${LoginManager.getUserId() ?: 0L}".toByteArray(Charsets.UTF_8)
            )
            // Stays -1 when it is not a new day or no tab matches, and the callback still receives
            // -1 in that case.
            var code = -1
            val today = DateUtils.getToday()
            val saveDay = ShellSettings.getDataString(viewModel.getApplication<Application>(), key)

            // 同一天仅处理一次逻辑
            val isNewDay = !TextUtils.equals(today, saveDay)
            if (isNewDay) {
                // 寻找is_pup_up为1的tab(取最后一个)
                viewModel.viewPageTabs.values.forEachIndexed { index, value ->
                    val isPopUp = value.openConfig?.extras?.get("is_pup_up")
                    if (isPopUp != null && TextUtils.equals(isPopUp, "1")) {
                        code = index
                    }
                }
            }

            z0_2.b(
                "MyViewModelLog|MePageLog",
                "onCheckOnceDaily,today=$today saveDay=$saveDay  isNewDay=$isNewDay  index=${code}"
            )

            // 记录今日已处理
            if (isNewDay && code >= 0) {
                ShellSettings.putData(viewModel.getApplication<Application>(), key, today)
            }
            code
        }.onSuccess {
            withContext(Dispatchers.Main) {
                CheckOnceDailyCallbackCoroutine(checkFunc, it).invoke()
            }
        }.onFailure {
            AppLogger.e("MyViewModelLog|MePageLog", "onCheckOnceDaily error", it)
        }
    }
}
