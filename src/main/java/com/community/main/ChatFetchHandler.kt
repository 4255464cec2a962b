/*
 * Function object that runs one of three chat-related behaviors chosen by kindId, each treating
 * outer as a different type. Kind 0 stores true under the activity's asyncShareIdKey. Kind 1 adds
 * the messages of a successful ChatResult to a BaseChatViewModel's page model. Any other kind
 * converts a NetResponse into a ChatResult and hands it to outer, used as the callback. An outer
 * or argument of the wrong type fails at its cast, and every branch returns Unit.
 */
package com.community.main

import app.chat2.ChatResult
import app.chat.message2.ChatItemFactory
import app.chat.view.BaseChatViewModel
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import components.NetResponse
import app.shell.ShellSettings

class ChatFetchHandler(val outer: Any, val kindId: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kindId) {
            0 -> {
                ShellSettings.putData(
                    CommunityApplicationLike.getContext(),
                    (outer as CommunityMainActivity).asyncShareIdKey,
                    true
                )
                Unit

            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val result = p1 as ChatResult<ChatRsp>
                val viewModel = outer as BaseChatViewModel
                // A failed result, a null payload or an empty message list leaves the view model
                // untouched.
                if (result.isSuccess()) {
                    result.data?.let { data ->
                        if (data.msgs.isNotEmpty()) {
                            val messageItems = ChatItemFactory.buildMessageItems(data)
                            messageItems.toString()
                            // add message items
                            viewModel.chatPageModel.addMessages(ArrayList(messageItems))
                        }
                    }
                }

                Unit

            }
            else -> {
                @Suppress("UNCHECKED_CAST") val response = p1 as NetResponse<ChatRsp?>
                @Suppress("UNCHECKED_CAST") val callback = outer as (ChatResult<ChatRsp>) -> Unit
                val responseBody = response.body
                // Success needs all three conditions: a body, an HTTP-level success and retcode 0.
                // For example, a successful response with retcode 5 goes to the error branch and
                // reports code 5.
                if (responseBody != null && response.isSuccessful && responseBody.retcode == 0L) {
                    val result = ChatResult(responseBody, 0L, "success")
                    callback.invoke(result)

                    Unit
                } else {
                    val errResp = responseBody
                    // With no body at all, the result carries code -99999 and the placeholder
                    // message. Both branches invoke the callback, so the caller gets a result
                    // either way.
                    val code = errResp?.retcode ?: -99999L
                    val msg = errResp?.msg ?: "fetch_error_response_message"
                    val result = ChatResult<ChatRsp>(null, code, msg)
                    callback.invoke(result)

                    Unit
                }

            }
        }

    }
}
