/*
 * Turns a successful pull response into the value the suspended caller resumes with, reporting a
 * status to PopupReporter on each early exit. Status 10 (server says not to display) yields null.
 * Status 7 (no message detail) and status 6 (detail unparseable) both fall back to the original
 * push. Otherwise, the original push's pull_info display value chooses the original push for
 * "direct", the pulled detail for "pull" and null for anything else.
 */
package com.brilatia.aegon.push

import android.text.TextUtils
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoRsp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import components.NetResponse

/**
 * 推送拉取响应处理器
 * 负责处理推送拉取的响应结果
 */
internal class PushPullResponseHandler(
    private val pushData: RemotePushData,
    private val logParams: Map<String, String>,
    private val continuation: CancellableContinuation<RemotePushData?>,
    private val manager: FirebasePushManager
) {

    operator fun invoke(response: NetResponse<*>) {
        // A null body leaves msgInfo null, which leads to the status-7 branch below.
        val body = response.body as PullInfoRsp?
        val msgInfo = if (body?.notDisplay == true) {
            PopupReporter.onPopWithStatus(
                pushData.msgType,
                10,
                "",
                logParams
            )
            continuation.resume(null)
            // Ends here because the continuation has already resumed; resuming it a second time
            // would throw.
            return
        } else {
            body?.data?.msgInfo
        }

        val gson = manager.gson
        val detailJson = gson.toJson(msgInfo)
        
        // Gson serializes a null object as the text "null", so that literal is checked alongside
        // the empty string.
        if (TextUtils.isEmpty(detailJson) || "null" == detailJson) {
            PopupReporter.onPopWithStatus(
                pushData.msgType,
                7,
                "",
                logParams
            )
            continuation.resume(pushData)
        } else {
            val detailData = RemotePushDataParser.parseRemotePushData(detailJson)
            
            if (detailData == null) {
                PopupReporter.onPopWithStatus(
                    pushData.msgType,
                    6,
                    "",
                    logParams
                )
                continuation.resume(pushData)
            } else {
                // 根据display字段处理
                when (pushData.pullInfo.display) {
                    "direct" -> {
                        // 直接展示
                        continuation.resume(pushData)
                    }
                    "pull" -> {
                        // 拉取后展示
                        continuation.resume(detailData)
                    }
                    else -> {
                        // 不展示
                        continuation.resume(null)
                    }
                }
            }
        }
    }
}
