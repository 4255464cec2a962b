/*
 * A function object whose behavior depends on type. Type 0 is a predicate on works, and type 1
 * sets a battle view's title. Any other type appends chat messages from a fetch result to a
 * ChatMessageManager. Types 1 and above return Unit.
 */
package com.brilatia.aegon.aigc.pages.works.history

import app.chat.message.ChatMessageManager
import app.chat.message2.ChatItemFactory
import com.community.card.BrawlStartCard.BattleDataView
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import app.chat2.ChatResult

class SwitchMappingFunction(
    val target: Any,
    val type: Int
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        return when (type) {
            // Returns true when the work's id is not in the target list, so it keeps works not
            // listed there.
            0 -> !(target as List<*>).contains((value as WorkInfo).id)
            1 -> {
                (target as BattleDataView).title.text = value as String
                Unit
            }
            else -> {
                val fetchResult = value as ChatResult<*>
                val manager = target as ChatMessageManager
                // Messages are added only when the fetch succeeded, its data is non-null and the
                // response holds at least one message. Every other case is silently ignored.
                if (fetchResult.isSuccess()) {
                    val data = fetchResult.data
                    if (data != null) {
                        val rsp = data as ChatRsp
                        val msgs = rsp.msgs
                        if (msgs.isNotEmpty()) {
                            manager.addMessages(ChatItemFactory.buildMessageItems(rsp))
                        }
                    }
                }
                Unit
            }
        }
    }
}
