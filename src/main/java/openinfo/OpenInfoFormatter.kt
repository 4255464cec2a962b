package openinfo

import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.OpenInfo
import org.json.JSONObject

/**
 * The login result that an app which called us for sign-in gets back: the open-account fields of
 * the server's answer as JSON (proto field names; a missing text is "").
 */
object OpenInfoFormatter {

    @JvmStatic
    fun format(info: OpenInfo): JSONObject = JSONObject().apply {
        put("open_id", info.openId ?: "")
        put("access_token", info.accessToken ?: "")
        put("expires", info.expires)
        put("refresh_token", info.refreshToken ?: "")
        put("union_id", info.unionId ?: "")
    }
}
