/*
 * Sends a bind request for a player tag and reports a BindResult through the callback, then can
 * replace a list card with the returned item. doBind runs the request on a coroutine scope tied to
 * the top activity and maps each response to success or error. replaceCard works on the adapter of
 * the RecyclerView that holds the card view.
 */
package com.community.card.BindBattleCard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsCardConverter
import app.globals.ActivityStack
import app.coroutine.CoroutineLauncher
import logging.Logger2
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.BindGameAccountReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.BindGameAccountRsp
import kotlinx.coroutines.launch

object BindUtils {
    internal val log = Logger2("BindUtilsLog")

    //开始绑定
    fun doBind(input: String, type: String, callback: (BindResult) -> Unit) {
        val context = CommunityApplicationLike.getContext()
        val invalidTag = context.getString(R.string.invalid_tag)
        val bindErrorDefaultMsg = context.getString(R.string.bind_connection_failed)

        // Empty input fails at once on the calling thread with code -1111 and the invalid-tag
        // text, and no request is sent.
        if (input.isNotEmpty()) {
            // If the top activity has no scope, nothing is launched and the callback is never
            // called.
            CoroutineLauncher.getScope(ActivityStack.getInstance().getTopActivity())?.launch {
                val req = BindGameAccountReq().apply {
                    gameType = type
                    playerTag = input
                }

                val result = SuspendRequestUtils.requestCommand(
                    "bind_game_account",
                    BindGameAccountRsp::class.java,
                    req
                )
                if (result.isInstanceOf(BindGameAccountRsp::class.java)) {
                    val data = result.data as BindGameAccountRsp
                    if (data.retcode != 0) {
                        // A non-zero retcode is an error, and a null or empty errmsg falls back to
                        // the connection-failed text.
                        val message = data.errmsg.let { msg ->
                            if (msg.isNullOrEmpty()) {
                                bindErrorDefaultMsg
                            } else {
                                data.errmsg
                            }
                        }
                        callback(BindResult.Error(data.retcode, message))
                    } else {
                        callback(BindResult.Success(data.item))
                    }
                } else {
                    // A response of another type reports the request's own code with the default
                    // message.
                    callback(BindResult.Error(result.code, bindErrorDefaultMsg))
                }
            }
        } else {
            callback(BindResult.Error(-1111, invalidTag))
        }
    }

    fun replaceCard(item: CommonCardItem, view: View, position: Int) {
        val recyclerView = view.parent as? RecyclerView
        val itemAdapter = recyclerView?.adapter as? MultipleItemCMSAdapter
        if (itemAdapter == null) {
            log.info("changeNewCard: adapter is null")
            return
        }

        // The old card is removed before conversion, so if conversion yields nothing, the slot
        // stays empty and the list is one item shorter.
        itemAdapter.remove(position)
        val items = CmsCardConverter.buildCmsItems(arrayOf(item), null, null, 0L)
        if (items.isEmpty()) {
            log.info("changeNewCard: list is empty")
            return
        }

        itemAdapter.addData(position, items.first())
    }
}
