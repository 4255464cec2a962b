package com.brilatia.aegon.utils

import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo

/**
 * Helpers of the app-update check: the trpc services answer with
 * com.tencent.trpcprotocol...AppDetailInfo, while the update list, the manager pages and the
 * dialogs work on AppDetailInfoProtos.AppDetailInfo.
 */
object UpdateRequestUtils {

    /**
     * Converts one detail type to the other through a JSON round trip (as the install path does),
     * so only fields with matching JSON names carry over; null for a null detail.
     */
    @JvmStatic
    fun convertAppDetailInfo(info: AppDetailInfo?): AppDetailInfoProtos.AppDetailInfo? {
        if (info == null) {
            return null
        }
        val gson = JsonUtils.getGson()
        return JsonUtils.fromJsonSafely(gson, JsonUtils.toJsonSafely(gson, info), AppDetailInfoProtos.AppDetailInfo::class.java)
    }
}
