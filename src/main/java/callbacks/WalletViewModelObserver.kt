package callbacks

import app.chat2.ChatResult
import com.brilatia.aegon.chat.itemview.page.ChatMessageListView
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp

/**
 * Result callback of a chat request, told after the result was handled. Kind 2: target is the
 * ChatMessageListView whose page of history came back; its load-more footer ends as complete or
 * failed, and load-more is switched off until the next pull gesture arms it again.
 */
class WalletViewModelObserver(private val target: Any, private val kind: Int) : (ChatResult<ChatRsp>) -> Unit {

    override fun invoke(result: ChatResult<ChatRsp>) {
        when (kind) {
            2 -> {
                val adapter = (target as ChatMessageListView).messageListAdapter
                if (result.isSuccess()) {
                    adapter.loadMoreComplete()
                } else {
                    adapter.loadMoreFail()
                }
                adapter.setEnableLoadMore(false)
            }
        }
    }
}
