/*
 * Handles the welcome pendant response. A successful, non-empty body is stored in preferences
 * under the key WelcomeItem reads, then parsed, used to preload its background image, and passed
 * to the callback. Any other response is only logged, and the callback is not called.
 */
package chat.message.item

import app.image.ImageLoader
import app.util2.GsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantBody
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantRsp
import components.NetResponse

class WelcomePendantCallback(
    val callback: ((PendantBody?) -> Unit)?,
) : (@ParameterName("response") NetResponse<String>) -> Unit {
    override fun invoke(response: NetResponse<String>) {
        if (response.isSuccessful) {
            val pendant = response.body
            // A null or empty body counts as failure and is not cached.
            if (!pendant.isNullOrEmpty()) {
                AppPreferences(CommunityApplicationLike.getContext()).putString2("chat_robot_welcome_pendant", pendant)
                val pendantRsp = GsonUtils.fromJson2(pendant, PendantRsp::class.java) as PendantRsp?
                val body = pendantRsp?.body?.get("chat")
                // The background is preloaded only when the chat entry has a non-empty URL;
                // PendantPreloadListener logs the outcome.
                body?.backgroundPicUrl?.takeIf { it.isNotEmpty() }
                    ?.let { backgroundPicUrl ->
                        ImageLoader.preloadWithListener(
                            CommunityApplicationLike.getContext(),
                            backgroundPicUrl,
                            ImageLoader.baseRequestOptions(),
                            PendantPreloadListener()
                        )
                    }
                // The callback may receive null when the JSON has no chat entry; the early return
                // skips the failure log.
                callback?.invoke(body)
                return
            }
        }
        WelcomeItem.logger.info("Request show fail.")
    }
}
