/*
 * Handles the result of the user experiment request and writes it into the shared state of
 * ExpManager. Kind 0 takes a NetResponse, clears loading and sets loaded, and, only when the body
 * is present, stores it, rebuilds expParams, resets retryCount and posts a StartupTask to
 * mainHandler. Other kinds expect a Throwable and return a value derived from it.
 */
package app.boot.tasks

import app.boot.tasks.ExpManager.TAG
import app.boot.tasks.ExpManager.expParams
import app.boot.tasks.ExpManager.expResponse
import app.boot.tasks.ExpManager.loaded
import app.boot.tasks.ExpManager.loading
import app.boot.tasks.ExpManager.mainHandler
import app.boot.tasks.ExpManager.retryCount
import app.log.LogUtils
import app.report.event.UnitedTechEventReporter
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.GetUserExpInfoV2Rsp
import com.vk.id.internal.auth.AuthActivity
import components.NetResponse

class ExpDataHandler(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(r: Any?): Any? {
        val data: GetUserExpInfoV2Rsp?
        when(kind){
            0-> {
                val response = r as NetResponse<GetUserExpInfoV2Rsp>
                // Both flags change before the body check, so a null body still ends loading and
                // counts as loaded, and a later fetchExpConfig is not rejected.
                loading = false
                loaded = true
                data = response.body
                if (data == null) {
                    LogUtils.logNotice(TAG, "get user exp info, data == null")
                    // 统计参数（未发送）
                    mapOf(
                        "retry_count" to retryCount,
                        "return_code" to response.code.toString() + "-" + response.message + "-data is null"
                    )
                } else {
                    // 保存 tRPC 响应
                    expResponse = data

                    // 保存参数到 expParams
                    val expParams = expParams
                    // The map is emptied first so keys absent from the new response do not survive
                    // from an earlier one.
                    expParams.clear()
                    // Each value is cast to String, so a non-string value throws
                    // ClassCastException.
                    data.param.keys.forEach { key ->
                        expParams[key] = data.param[key] as String
                    }

                    // 统计参数（未发送）
                    mapOf(
                        "retry_count" to retryCount,
                        "return_code" to "0"
                    )
                    // Resetting here makes the next failure start again from the first entry of
                    // retryDelays.
                    retryCount = 0
                    mainHandler.post(StartupTask())
                }
                return kotlin.Unit
            }

            1-> return AuthActivity.c(r as Throwable)

            else-> return (r as Throwable).toString()
        }
    }
}
