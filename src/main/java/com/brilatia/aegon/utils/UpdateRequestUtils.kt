package com.brilatia.aegon.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.AppDigest
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateReq
import components.HttpClient2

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

    /**
     * The update check of the installed apps, answered by GetAppUpdateRsp: one digest per enabled
     * installed package (the same lite scan as AppUtils.getCachedAppInfoList, the list that the
     * app/update request posts). Null when no package is listed, so no request is sent; the caller
     * sets the callbacks and executes it.
     */
    @JvmStatic
    fun newRequest(): HttpClient2.RequestBuilder? {
        val packages: List<PackageInfo> = try {
            CommunityApplicationLike.getContext().packageManager.getInstalledPackages(0)
        } catch (throwable: Throwable) {
            emptyList()
        }
        if (packages.isEmpty()) {
            return null
        }
        val digests = packages.filter { it.applicationInfo?.enabled != false }.map { packageInfo ->
            val flags = packageInfo.applicationInfo?.flags ?: 0
            AppDigest().apply {
                packageName = packageInfo.packageName ?: ""
                versionCode = packageInfo.versionCode
                isSystemApp = flags and ApplicationInfo.FLAG_SYSTEM != 0 || flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
            }
        }
        val builder = HttpClient2.RequestBuilder()
        builder.command = "acommunity_get_app_update"
        builder.body = GetAppUpdateReq().apply { appDigests = digests.toTypedArray() }
        return builder
    }
}
