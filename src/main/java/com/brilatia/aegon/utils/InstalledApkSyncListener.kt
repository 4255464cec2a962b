/*
 * Reports app installs and removals on this device to the server. Each removed package sends a
 * del_installed_apk request holding its name. Each added package also sends its version code, read
 * from the package manager, in an add_installed_apk request. Replacements send nothing. Responses
 * are only logged through the shared uploadUtils logger, and failures go to callbacks built from
 * uploadUtils.
 */
package com.brilatia.aegon.utils

import android.content.Context
import android.os.Build
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.AddInstalledApkReq
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.AddInstalledApkRsp
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.DelInstalledApkReq
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.DelInstalledApkRsp
import components.HttpClient2

/**
 * 监听应用安装与卸载，并上报已安装 App 的变化
 */
class InstalledApkSyncListener(private val uploadUtils: UploadInstalledListUtils):
    SystemPackageEvent.PackageListener {

    override fun onPackageRemoved(context: Context?, packageName: String?) {
        uploadUtils.log.info("onPackageRemoved->packageName:$packageName")
        val deleteInstalledApkRequest = DelInstalledApkReq().apply {
            this.packageName = packageName
        }
        uploadUtils.log.info("DelInstalledApkRequest->packageName:${deleteInstalledApkRequest.packageName}")
        HttpClient2.RequestBuilder().apply {
            command = "del_installed_apk"
            body = deleteInstalledApkRequest
            onResponse(DelInstalledApkRsp::class.java) { uploadUtils.log.info("DelInstalledApk->code:${it.code}") }
            // The callback object is cast to the (Int, String) -> Unit type onFailure expects.
            @Suppress("UNCHECKED_CAST")
            onFailure(ActionCallback(uploadUtils) as (Int, String) -> Unit)
            execute()
        }
    }

    /**
     * A replaced package reports nothing.
     */
    override fun onPackageReplaced(context: Context?, packageName: String?) {
    }

    override fun onPackageAdded(context: Context?, packageName: String?) {
        uploadUtils.log.info("onPackageAdded->packageName:$packageName")
        val addInstalledApkReq = AddInstalledApkReq().apply {
            this.packageName = packageName
        }

        // If the lookup throws, for example for a package no longer present, packgeInfo is null,
        // so version is null and the request carries the text "null".
        val packgeInfo = try {
            CommunityApplicationLike.getContext().packageManager.getPackageInfo(packageName, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // From API 28 the long version code is used, earlier the int versionCode; either becomes a
        // decimal string.
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packgeInfo?.longVersionCode
        } else {
            packgeInfo?.versionCode
        }
        addInstalledApkReq.version = version.toString()

        uploadUtils.log.info("AddInstalledApkRequest->packageName:${addInstalledApkReq.packageName}->version:$version")

        HttpClient2.RequestBuilder().apply {
            command = "add_installed_apk"
            body = addInstalledApkReq
            onResponse(AddInstalledApkRsp::class.java) { uploadUtils.log.info("AddInstalledApk->code:${it.code}") }
            @Suppress("UNCHECKED_CAST")
            onFailure(ActionCallbackWrapper(uploadUtils) as (Int, String) -> Unit)
            execute()
        }
    }
}
