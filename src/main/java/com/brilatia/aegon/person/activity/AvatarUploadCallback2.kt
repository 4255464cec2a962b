/*
 * Handles the HTTP result of an avatar upload for MeInfoActivityV2. Both callbacks first hide the
 * upload dialog, then pass the outcome to a task run through runOnUiThread. A transport failure
 * posts UploadTimeoutTask, and an HTTP success is parsed as UserInfoResponse and routed to the
 * success or fail task by retcode. An HTTP error is reported as an analytics event before
 * MultiTaskRunnable runs, and startTime and avatarSize go into every task and report.
 */
package com.brilatia.aegon.person.activity

import com.brilatia.aegon.person.model.UserInfoResponse
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AvatarUploadCallback2(
    private val startTime: Long,
    private val activity: MeInfoActivityV2,
    private val avatarSize: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        with(activity) {
            toggleUploadDialog(false)
            runOnUiThread(
                UploadTimeoutTask(startTime, this, avatarSize)
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        with(activity) {
            toggleUploadDialog(false)
            if (response.isSuccessful) {
                // string() reads the whole body and closes it. If there is no body, json is null,
                // Gson returns null and getRetCode throws, which the catch below turns into
                // AvatarUploadFailReporter.
                val json = response.body?.string()
                try {
                    val userInfoResponse = Gson().fromJson(
                        json,
                        UserInfoResponse::class.java
                    )
                    if (userInfoResponse.getRetCode() == 0) {
                        runOnUiThread(
                            AvatarUploadSuccessTask(
                                avatarSize,
                                startTime,
                                this,
                                userInfoResponse
                            )
                        )
                    } else {
                        runOnUiThread(
                            AvatarUploadFailTask(startTime, this, avatarSize)
                        )
                    }
                } catch (error: Throwable) {
                    runOnUiThread(AvatarUploadFailReporter(startTime, this, avatarSize))
                }
            } else {
                // This branch never reads the body, so the response is closed explicitly here.
                response.close()
                val failTime = System.currentTimeMillis()
                // Cost time is milliseconds since startTime; for example, a start of 1000 and a
                // failure at 3500 give "2500".
                val failParams = mapOf(
                    "upload_avatar_real_size" to avatarSize,
                    "upload_avatar_cost_time" to (failTime - startTime).toString()
                )
                DatongTracker.reportEvent(
                    "upload_avatar_real_fail",
                    failParams
                )
                runOnUiThread(MultiTaskRunnable(this, 0))
            }
        }
    }
}
