/*
 * Turns an error code and message into a ChatResult with null data and the code widened to Long,
 * then logs it and passes it on to the wrapped callback.
 */
package app.chat2

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import kotlin.Function2

class ChatFailureCallback(
    private val callback: (ChatResult<ChatRsp?>) -> Unit
) : Function2<Int, String, Unit> {

    override fun invoke(errCode: Int, errMsg: String) {
        ChatNetUtils.LOG.info("chat_robot_chat 失败: $errCode,  $errMsg")
        val result = ChatResult<ChatRsp?>(null, errCode.toLong(), errMsg)
        callback(result)
    }
}
