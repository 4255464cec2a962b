/*
 * Records what a pulled upgrade config describes and reports update events to the server.
 * recordVersionInfo stores the shell flag, md5, tactics id, version code and name in named
 * preferences. reportEvent reads the flag and stored md5 back to pick the md5 for an
 * EventUploadReq sent with the event_upload command. Its response and failure handlers log through
 * the shared logger. Unless recordVersionInfo ran first, the flag reads false and the installed
 * package's md5 is sent.
 */
package com.synetix.components.clientupdatev2

import android.content.Context
import android.text.TextUtils
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadReq
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadRsp
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRsp
import components.HttpClient2
import logging.Logger2
import app.prefs.SpUtils
import app.util2.ApkUtils

object UpdateReporter {

    @JvmField
    val logger = Logger2("ReportToPublishCenter")

    object UpdateRecorder {
        @JvmStatic
        fun recordVersionInfo(
            context: Context, newVersionInfo: PullUpgradeConfigRsp, useShell: Boolean
        ) {
            logger.info("recordUpdateVersionInfo $useShell, ${newVersionInfo.md5}, ${newVersionInfo.tacticsId}, ${newVersionInfo.versionCode}, ${newVersionInfo.versionName}")
            SpUtils.getNamedInstance(context, "").prefs.edit().apply {
                // The shell flag goes through edit and apply; the other values use putString3 and
                // putInt3.
                putBoolean("update_use_shell", useShell)
            }.apply()
            SpUtils.getNamedInstance(context, "")
                .putString3("update_version_md5", newVersionInfo.md5, false)
            SpUtils.getNamedInstance(context, "")
                .putString3("update_version_tactics_id", newVersionInfo.tacticsId, false)
            SpUtils.getNamedInstance(context, "")
                .putInt3(newVersionInfo.versionCode.toInt(), "update_version_code")
            SpUtils.getNamedInstance(context, "")
                .putString3("update_version_name", newVersionInfo.versionName, false)
        }

        @JvmStatic
        fun reportEvent(
            context: Context,
            tacticsId: String,
            eventType: Int,
            result: Boolean
        ) {
            val upgradeConfigReq = EventUploadReq()
            upgradeConfigReq.eventType = eventType
            upgradeConfigReq.tacticsId = tacticsId
            // A true result is sent as 0 and false as 1.
            upgradeConfigReq.eventResult = if (result) 0 else 1
            val isUseShell =
                SpUtils.getNamedInstance(context, "").prefs.getBoolean("update_use_shell", false)
            val md5 =
                SpUtils.getNamedInstance(context, "").prefs.getString("update_version_md5", "")
            logger.info("$eventType isUseShell: $isUseShell record md5:  $md5")
            // A shell update reports the recorded package md5, otherwise the installed one
            val apkMd5 = if (SpUtils.getNamedInstance(context, "").prefs.getBoolean("update_use_shell", false)) {
                val recordMd5 = SpUtils.getNamedInstance(context, "").prefs.getString("update_version_md5", "")
                if (!TextUtils.isEmpty(recordMd5)) {
                    SpUtils.getNamedInstance(context, "").prefs.getString("update_version_md5", "")
                } else {
                    ApkUtils.getApkMd5(context)
                }
            } else {
                ApkUtils.getApkMd5(context)
            }
            upgradeConfigReq.md5 = apkMd5
            logger.info("$eventType report md5:  $apkMd5")
            val requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.command = "event_upload"
            requestBuilder.body = upgradeConfigReq
            requestBuilder.onStart { logger.info("$eventType event_upload start.") }
            // The response handler gets eventType and tacticsId for its logs; the failure handler
            // gets eventType only.
            requestBuilder.onResponse(EventUploadRsp::class.java, UpgradeConfigResponseHandler(eventType, tacticsId))
            requestBuilder.onFailure(UpgradeConfigFailureHandler(eventType))
            requestBuilder.execute()
        }
    }
}
