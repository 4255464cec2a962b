/*
 * Receives the bitmap that Glide loaded and turns it into a pinned home-screen shortcut.
 * onResourceReady first checks that pin requests are supported. It then gets the key, package name
 * and title and builds the ShortcutInfo through MiniGameShortcutUtils. Finally it either updates
 * matching existing shortcuts or asks to pin a new one, and any failure is printed and swallowed.
 */
package com.brilatia.aegon.minigames.shortcut

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.pm.ShortcutManagerCompat
import app.imageload.ImageTarget
import app.imageload2.ViewTransition
import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

class ShortcutIconTarget(private val context: Context, private val gameInfo: GameInfo?, private val isDetail: Boolean): ImageTarget() {
    /**
     * The cast to Bitmap matches the asBitmap load in createShortcut.
     */
    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        val icon = resource as Bitmap
        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                try {
                    // A detail shortcut needs the game it points to
                    if (!isDetail || gameInfo != null) {
                        val (shortcutKey, pkgName, title) = MiniGameShortcutUtils.buildShortcutTriple(context, gameInfo, isDetail)

                        val shortcutInfo = MiniGameShortcutUtils.buildShortcut(context, pkgName, shortcutKey, icon, title)

                        // If any shortcuts are found, they are updated and no pin request is made,
                        // so a repeated add refreshes the existing shortcut and does not pin it
                        // again.
                        val ignoreCacheList = MiniGameShortcutUtils.findMatchingShortcuts(context, pkgName, shortcutInfo)
                        if (ignoreCacheList.isNotEmpty()) {
                            ShortcutManagerCompat.updateShortcuts(context, ignoreCacheList)
                            return
                        }
                        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                AppLogger.log()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
