package com.brilatia.aegon.main.activity

import android.content.Context
import com.brilatia.aegon.utils.HashUtils
import logging.Logger
import java.io.File

/**
 * Where the open-screen images of the splash config are kept: each image is downloaded into the
 * cache's "splash" folder under the MD5 of its URL (SplashActivity queues the download).
 */
object SplashConfigStore {

    @JvmField
    val logger = Logger("SplashConfigLog")

    @JvmStatic
    fun getImageFile(context: Context, imageUrl: String?): File =
        File(File(context.cacheDir, "splash"), HashUtils.md5Hex(imageUrl ?: ""))
}
