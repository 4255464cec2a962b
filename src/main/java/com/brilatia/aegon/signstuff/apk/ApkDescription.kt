package com.brilatia.aegon.signstuff.apk

import android.graphics.Bitmap
import app.filetype.ResourceType
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The app digest an install link or the APK's config block carries: which package and version it
 * is, where its file lies, and the download state; plus the report ids the caller adds.
 */
class ApkDescription {

    @SerializedName("package_name")
    var packageName: String? = null

    @SerializedName("version_code")
    var versionCode: Long = 0L

    @SerializedName("label")
    var label: String? = null

    @SerializedName("source_path")
    var sourcePath: String? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("progress")
    var progress: Int = 0

    @Transient
    var resourceType: ResourceType? = null

    @Transient
    var scene: Int = 0

    /** The app's icon once loaded; the download panel shows it, else it loads [iconUrl]. */
    @Transient
    var icon: Bitmap? = null

    @Transient
    var iconUrl: String? = null

    @Transient
    private var downloadConnectionId: String = ""

    @Transient
    private var recommendId: String = ""

    fun setDownloadConnectionId(id: String?) {
        downloadConnectionId = id ?: ""
    }

    fun getDownloadConnectionId(): String = downloadConnectionId

    fun setRecommendId(id: String?) {
        recommendId = id ?: ""
    }

    fun getRecommendId(): String = recommendId

    /** The fields a report carries, as JSON. */
    fun reportInfo(): String {
        val json = JSONObject()
        json.put("package_name", packageName ?: "")
        json.put("version_code", versionCode)
        json.put("status", status)
        json.put("scene", scene)
        json.put("download_connection_id", downloadConnectionId)
        json.put("recommend_id", recommendId)
        return json.toString()
    }
}
