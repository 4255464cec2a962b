/*
 * Binds the chat welcome card from a pendant response. It reads a cached JSON copy from
 * preferences first and asks the server only when that copy gives no chat entry. The response goes
 * through WelcomePendantCallback, which caches the raw JSON under the same key and then calls
 * bindWelcome, so later binds are served from the cache. bindWelcome loads the background and
 * shows or hides the title and content.
 */
package chat.message.item

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.message2.MessageMultipleItem
import app.image.ImageLoader
import app.util2.GsonUtils
import chat.ChatItemProvider
import com.synetix.components.clientupdatev2.EventCardFactory
import components.NetResponse
import com.brilatia.aegon.chat.adapter.MessageViewHolder
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantBody
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantReq
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantRsp
import logging.Logger2

class WelcomeItem : ChatItemProvider() {
    override val layoutId: Int
        get() = R.layout.chat_helper_robot_a_view

    override fun convert(helper: MessageViewHolder, item: MessageMultipleItem) {
        var body: PendantBody? = null
        // The default is {}, which gives no chat entry, so a run with nothing cached falls through
        // to the request below.
        val pendant: String? = AppPreferences(CommunityApplicationLike.getContext()).getString2("chat_robot_welcome_pendant", "{}")
        if (pendant != null && pendant.isNotEmpty()) {
            val rsp: PendantRsp? = GsonUtils.fromJson2(pendant, PendantRsp::class.java) as PendantRsp?

            if (rsp != null && rsp.body != null) {
                // Only the chat key of the body map is used.
                body = rsp.body["chat"]
            }
        }
        // Every bind that finds no cached chat body starts its own request; the callback ignores a
        // null body from the response.
        if (body == null) {
            val callback: (PendantBody?) -> Unit = { pendantBody ->
                if (pendantBody != null) {
                    bindWelcome(helper, pendantBody)
                }
            }
            val request = PendantReq().apply {
                page = arrayOf("chat")
            }
            val requestBuilder = EventCardFactory.createEventBuilder("chat_robot_pendant", "command")
            requestBuilder.command = "chat_robot_pendant"
            requestBuilder.body = request
            @Suppress("UNCHECKED_CAST")
            requestBuilder.onResponse(String::class.java) { WelcomePendantCallback(callback)(it as NetResponse<String>) }
            requestBuilder.onFailure(PendantFailureCallback())
            requestBuilder.execute()
        } else {
            bindWelcome(helper, body)
        }
    }

    companion object {
        val logger = Logger2("WelcomeItem")
        @JvmStatic
        fun bindWelcome(viewHolder: MessageViewHolder, body: PendantBody) {
            val bg = viewHolder.getView<AppCompatImageView>(R.id.chat_helper_welcome_bg)
            if (bg != null) {
                // Without a background image the card is left as it is
                if (body.backgroundPicUrl.isNullOrEmpty()) {
                    return
                }
                ImageLoader.loadWithOptions(CommunityApplicationLike.getContext(), body.backgroundPicUrl, bg, ImageLoader.baseRequestOptions())
            }
            viewHolder.getView<TextView>(R.id.chat_helper_robot_a_title)
                ?.apply {
                    // An empty title hides the title view; return@apply leaves only this block, so
                    // the content is still bound.
                    if (body.title.isNullOrEmpty()) {
                        visibility = View.GONE
                        return@apply
                    }
                    text = body.title
                    visibility = View.VISIBLE
                }

            viewHolder.getView<TextView>(R.id.chat_helper_robot_a_content)
                ?.apply {
                    if (body.content.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        text = body.content
                        visibility = View.VISIBLE
                    }
                    // Content gets four lines without a title and three with one, and this is set
                    // even when the content view is hidden.
                    setLines(if (body.title.isNullOrEmpty()) 4 else 3)
                }
        }
    }
}
