/*
 * Binds a player tag through a server command and swaps the returned card into the shown game
 * list. doBind checks the tag, sends the request in a coroutine and reports a CardResult to its
 * callback. replaceCardInGame finds the visible MyGameFragment and passes its adapter to
 * replaceAdapterCard, which swaps the card at one position.
 */
package com.community.card.BrawlStartCard

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cms.CmsCardConverter
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.mygame.MyGameFragment
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.BindBrawlStarsReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.BindBrawlStarsRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.globals.ActivityStack
import kotlinx.coroutines.launch
import logging.Logger2

object BindUtils {
    val log = Logger2("BindUtilsLog")

    /**
     * Uses the first fragment that has a view, is shown and is a MyGameFragment. If nothing
     * matches, or the context is not a FragmentActivity, a null adapter is passed and only a log
     * line results.
     */
    fun replaceCardInGame(item: CommonCardItem, view: View, position: Int) {
        (view.context as? FragmentActivity)?.supportFragmentManager?.fragments?.let { fragments ->
            var gameMainFragment: MyGameFragment? = null
            for (it in fragments) {
                // The view is checked for null first because requireView throws when a fragment
                // has no view.
                if (it.view != null && it.requireView().isShown && it is MyGameFragment) {
                    gameMainFragment = it
                    break
                }
            }
            replaceAdapterCard(gameMainFragment?.cardAdapter, position, item)
        } ?: replaceAdapterCard(null, position, item)
    }

    /**
     * Empty input fails at once with code -1111. Otherwise the result arrives later from a
     * coroutine on ActivityStack's scope. If that scope is null, no request is sent and the
     * callback is not called.
     */
    fun doBind(input: String, callback: (CardResult) -> Unit) {
        val context = CommunityApplicationLike.getContext()
        val strInvalid = context.getString(R.string.invalid_tag)
        val bindErrorDefaultMsg = context.getString(R.string.bind_connection_failed)
        if (input.isNotEmpty()) {
            ActivityStack.getInstance().getScope()?.launch {
                val rsp = SuspendRequestUtils.requestCommand("acommunity_bind_brawl_stars", BindBrawlStarsRsp::class.java,
                    BindBrawlStarsReq().apply {
                        this.playerTag = input
                    }
                )
                // If the response does not carry BindBrawlStarsRsp data, it becomes an Error with
                // the response's own code and the generic connection-failed text.
                if (rsp.isInstanceOf(BindBrawlStarsRsp::class.java)) {
                    val rsp = rsp.data as BindBrawlStarsRsp
                    // Retcode 0 means the tag is bound, and its item is the new card. Other codes
                    // keep the server's errmsg, or fall back to the generic text: retcode 3 with
                    // an empty errmsg gives Error(3, bind_connection_failed).
                    if (rsp.retcode == 0) {
                        callback(CardResult.Success(rsp.item))
                    } else {
                        log.info("doSearch: result code error.")
                        callback(CardResult.Error(rsp.retcode,
                            if (rsp.errmsg.isNullOrEmpty()) bindErrorDefaultMsg else rsp.errmsg))
                    }
                } else {
                    callback(CardResult.Error(rsp.code, bindErrorDefaultMsg)).also {
                        log.run {  }
                    }
                }
            }
        } else {
            callback(CardResult.Error(-1111, strInvalid))
        }
    }

    /**
     * Removes the card at position, then inserts the first CMS item built from the new card at the
     * same index, so the list size stays the same. If the built list is empty, the old card stays
     * removed.
     */
    fun replaceAdapterCard(adapterCard: MultipleItemCMSAdapter?, position: Int, newCommonCardItem: CommonCardItem) {
        if (adapterCard == null) {
            log.info("changeNewCard: adapter is null")
            return
        }
        adapterCard.remove(position)

        val list = CmsCardConverter.buildCmsItems(arrayOf(newCommonCardItem), null, null, 0L)
        if (list.isEmpty()) {
            log.info("changeNewCard: list is empty")
            return
        }
        adapterCard.addData(position, list.first())
    }
}
