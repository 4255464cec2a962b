/*
 * Loads per-package icon settings from a stored JSON setting into a shared map, and classifies
 * icon bitmaps by how transparent their edges are. getIconInfo fills iconConfigMap on its first
 * successful load and after that only reads it. computeIconInfo samples twelve edge pixels, caches
 * the resulting IconInfo under the package name and resumes the caller with it.
 */
package com.brilatia.aegon.widgets.app_icon

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.community.application.CommunityApplicationLike
import app.config2.IconConfig
import app.config2.IconConfigList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.shell.ShellSettings

object AppIconCache {

    val iconInfoCache = mutableMapOf<Any, IconInfo>()

    @JvmField
    val iconConfigMap = mutableMapOf<String, IconConfig>()

    data class IconInfo(
        val isSpecial: Boolean = false

    )


    fun getIconInfo(url: String): IconConfig? {
        try {
            if (TextUtils.isEmpty(url)) return null
            // Once any entry has loaded, the setting is never read again; if a load leaves the map
            // empty, every call re-reads and re-parses it.
            if (iconConfigMap.isNotEmpty()) return iconConfigMap[url]
            val configStr = ShellSettings.getDataString(CommunityApplicationLike.getContext(), "iconConfig")
            // A null parse result throws here and is caught below, so the lookup returns null.
            val resList = JsonUtils.fromJson(IconConfigList::class.java, configStr)!!
            resList.forEach {
                iconConfigMap[it.packageName] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return iconConfigMap[url]
    }
}

suspend fun Bitmap.computeIconInfo(packageName: String): AppIconCache.IconInfo =
    suspendCancellableCoroutine { continuation ->
        val iconInfo = try {
            val width = width
            val height = height

            // Three sample points along each edge, two pixels in from the border.
            val colorPositionList = mutableListOf<Int>().apply {
                // Positions use integer quarters, so a 100-pixel side is sampled at 25, 50 and 75.
                add(getPixel(2, height / 4))
                add(getPixel(2, height / 4 * 2))
                add(getPixel(2, height / 4 * 3))

                add(getPixel(width / 4, 2))
                add(getPixel(width / 4 * 2, 2))
                add(getPixel(width / 4 * 3, 2))

                add(getPixel(width - 2, height / 4))
                add(getPixel(width - 2, height / 4 * 2))
                add(getPixel(width - 2, height / 4 * 3))

                add(getPixel(width / 4, height - 2))
                add(getPixel(width / 4 * 2, height - 2))
                add(getPixel(width / 4 * 3, height - 2))
            }

            // More than three transparent samples mark the icon special: 4 of 12 gives true, 3
            // gives false.
            val isSpecial = colorPositionList.filter { color -> color == Color.TRANSPARENT }.let { list ->
                if (list.isEmpty()) return@let false
                val size = list.size
                return@let size > 3
            }
            AppIconCache.IconInfo(isSpecial = isSpecial)
        } catch (e: Exception) {
            // Any failure, such as getPixel rejecting x or y of 2 on a bitmap two pixels wide or
            // high, falls back to non-special.
            AppIconCache.IconInfo(isSpecial = false)
        }
        AppIconCache.iconInfoCache[packageName] = iconInfo
        continuation.resume(iconInfo)
    }
