/*
 * Holds one finished download as a Gson-serializable record whose fields are all exposed under
 * their own names. It offers read-only getters and an in-place update from another record with the
 * same downloadId.
 */
package com.brilatia.aegon.download.installtips

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BusinessDownloadTask(

    @Expose
    @SerializedName(value = "downloadId")
    private val downloadId: String,

    @Expose
    @SerializedName(value = "appName")
    private var appName: String,

    @Expose
    @SerializedName(value = "packageName")
    private var packageName: String,

    @Expose
    @SerializedName(value = "startDownloadTime")
    private var startDownloadTime: String,

    @Expose
    @SerializedName(value = "endDownloadTime")
    private var endDownloadTime: String,

    @Expose
    @SerializedName(value = "extras")
    private var extras: String,

    ) {

    /**
     * Copies every field except downloadId from newTrash. A record with a different downloadId
     * throws RuntimeException before any assignment, so this one stays unchanged.
     */
    fun updateFrom(newTrash: BusinessDownloadTask) {
        if (downloadId == newTrash.downloadId) {
            this.appName = newTrash.appName
            this.startDownloadTime = newTrash.startDownloadTime
            this.endDownloadTime = newTrash.endDownloadTime
            this.packageName = newTrash.packageName
            this.extras = newTrash.extras
        } else {
            throw  RuntimeException("different tasks")
        }
    }

    fun getAppName(): String = appName

    fun getDownloadId(): String = downloadId

    /**
     * Kept as a string. ScreenActionReceiver parses it with toLong and compares it against
     * System.currentTimeMillis, so it must hold epoch milliseconds in decimal.
     */
    fun getEndDownloadTime(): String = endDownloadTime

    fun getExtras(): String = extras

    fun getPackageName(): String = packageName

    fun getStartDownloadTime(): String = startDownloadTime
}
