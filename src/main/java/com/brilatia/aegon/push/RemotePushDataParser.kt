/*
 * Reads the user's language from the channel config and turns a push JSON string into
 * RemotePushData with Gson, keeping the original text on the result.
 */
package com.brilatia.aegon.push

import android.text.TextUtils
import com.brilatia.aegon.access.AccessHeadInfo
import com.community.application.CommunityApplicationLike
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import logging.Logger2

object RemotePushDataParser {

    private val logger = Logger2("RemotePushData")

    /**
     * Prefers the user-profile language and falls back to the device language when the profile
     * value is null or empty.
     */
    fun getUserLanguage(): String {
        val channelConfig: AccessHeadInfo = CommunityApplicationLike.getChannelConfig().getAccessHeadInfo()
        return if (!TextUtils.isEmpty(
                channelConfig.userInfo.language
            )
        ) {
            channelConfig.userInfo.language
        } else {
            channelConfig.deviceInfo.language
        }
    }

    fun parseRemotePushData(jsonString: String?): RemotePushData? {
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }

        try {
            val gson = Gson()
            val remotePushData: RemotePushData? =
                gson.fromJson<RemotePushData?>(jsonString, RemotePushData::class.java)

            if(remotePushData == null) return null
            // The emptiness check above rules out null, so !! holds; rawData keeps the exact input
            // text.
            remotePushData.rawData = jsonString!!
            return remotePushData
        } catch (e: Exception) {
            // Any parse failure is logged and sent to Crashlytics, and the caller gets null, the
            // same as for empty input.
            logger.info("jsonToRemotePushData e=$e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

}
