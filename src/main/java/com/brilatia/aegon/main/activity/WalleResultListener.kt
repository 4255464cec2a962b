package com.brilatia.aegon.main.activity

import app.filetype.ResourceType
import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.brilatia.aegon.signstuff.walle.SeekableFileChannel
import com.brilatia.aegon.signstuff.walle.WalleListener
import com.google.gson.Gson
import java.io.File

/**
 * Reads the install description from the APK's config block: the block's text is the
 * ApkDescription's JSON. The callback gets the description, or null when the block is missing or
 * does not parse.
 */
class WalleResultListener(private val callback: (Any?) -> Any?) : WalleListener {
    override fun onProgress(progress: Double) {
    }

    override fun onError(t: Throwable) {
        ApkDescriptionHandler.LOG.info("Get XApk info from config failed: " + t.message)
        callback(null)
    }

    override fun onFinish(f: File) {
    }

    override fun onChannelReady(channel: SeekableFileChannel) {
    }

    override fun onStart() {
    }

    override fun onSuccess(id: String) {
        val apkDescription = try {
            (ApkDescriptionHandler.gson.value as Gson).fromJson(id, ApkDescription::class.java)
        } catch (exception: Exception) {
            ApkDescriptionHandler.LOG.error("Get XApk info from config exception.", exception)
            null
        }
        apkDescription?.resourceType = ResourceType.CONFIG
        callback(apkDescription)
    }
}
