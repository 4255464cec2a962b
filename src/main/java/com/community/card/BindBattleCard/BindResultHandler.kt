/*
 * Callback that finishes a bind request. It always closes the loading dialog first, then tracks
 * the outcome with the typed tag and the current tag id. On success it swaps in the new card,
 * hides the keyboard, and closes and clears the shared popup state. On error it logs and shows the
 * message, leaving the popup open.
 */
package com.community.card.BindBattleCard

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import message.MessageUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ViewUtils

//结果处理
internal class BindResultHandler(private val context: Context,
                                 private val inputEdit: EditText,
                                 private val btnContainer: LinearLayout,
                                 private val dialog: MessageUtils.LoadingDialog,
                                 private val inputText: String): (BindResult) -> Unit {
    override fun invoke(bindResult: BindResult) {
        dialog.dismiss()
        when (bindResult) {
            is BindResult.Success -> {
                DatongTracker.track(btnContainer, mutableMapOf("binder_tag_id" to inputText,
                    "tag_id" to BindChangeState.tagId, "match_type" to "1"))
                val cardView = BindChangeState.view
                // When no card view is stored, the card is not replaced, but the popup still
                // closes.
                if (cardView != null) {
                    BindUtils.replaceCard(bindResult.item, cardView, BindChangeState.position)
                }
                ViewUtils.hideKeyboard(inputEdit)
                BindChangeState.dialog?.dismiss()
                // Clearing both fields drops the references held in the singleton, so a later
                // success finds no view and skips the card swap.
                BindChangeState.dialog = null
                BindChangeState.view = null
            }

            is BindResult.Error -> {
                DatongTracker.track(btnContainer, mutableMapOf("binder_tag_id" to inputText,
                    "tag_id" to BindChangeState.tagId, "match_type" to "0",
                    "error_code" to bindResult.errorCode, "error_msg" to bindResult.errorMsg))
                BindChangeState.log.info("doBind: bind error ${bindResult.errorMsg}")
                MessageUtils.showMessage(context, bindResult.errorMsg, MessageUtils.MessageType.Failed)
            }
        }
    }

}
