package com.community.card.BrawlStartCard

import android.content.Context
import android.view.View
import message.MessageUtils

/**
 * Result of the change-tag dialog's bind request: the loading dialog closes; on success the
 * change-tag dialog closes and the bound card (at BrawlStarsChangeTagDialogState.position) is
 * replaced by the returned one, on failure the error text is shown and the dialog stays open.
 */
class SendCodeContinuation(
    private val context: Context,
    private val input: Any,
    private val anchor: View,
    private val loading: MessageUtils.LoadingDialog,
    private val tag: String,
) : (CardResult) -> Unit {

    override fun invoke(result: CardResult) {
        loading.dismiss()
        when (result) {
            is CardResult.Success -> {
                BrawlStarsChangeTagDialogState.userTag = tag
                BrawlStarsChangeTagDialogState.dialog?.dismiss()
                BrawlStarsChangeTagDialogState.dialog = null
                val item = result.item
                if (item == null) {
                    BrawlStarsChangeTagDialogState.log.info("change tag: no card for $tag")
                } else {
                    BindUtils.replaceCardInGame(item, anchor, BrawlStarsChangeTagDialogState.position)
                }
            }
            is CardResult.Error -> {
                BrawlStarsChangeTagDialogState.log.info("change tag: bind $tag failed, code=${result.code}")
                MessageUtils.showMessage(context, result.msg, MessageUtils.MessageType.Failed)
            }
        }
    }
}
