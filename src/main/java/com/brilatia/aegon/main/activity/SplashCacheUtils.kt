/*
 * Builds the cache file path for a splash image: the MD5 hex of the image url under "splash" in
 * the app cache directory. The same url therefore always maps to the same file.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import com.brilatia.aegon.utils.HashUtils
import logging.Logger2

public object SplashCacheUtils {
    @JvmField
    public val LOG: Logger2 = Logger2("TaboolaApi")

    @JvmStatic
    public fun getSplashCachePath(context: Context, imageUrl: String): String {
        val cacheDir = context.cacheDir.path
        val md5Hash: String = HashUtils.md5Hex(imageUrl)
        return "$cacheDir/splash/$md5Hash"
    }
}
