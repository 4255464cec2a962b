/*
 * Starts pinning a home-screen shortcut. It picks an icon URL and has Glide load it as a bitmap
 * into a ShortcutIconTarget, which builds and requests the shortcut once the bitmap arrives.
 */
package com.brilatia.aegon.minigames.shortcut

import android.content.Context
import com.bumptech.glide.Glide
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

fun createShortcut(isDetail: Boolean, gameInfo: GameInfo?, mContext: Context) {
    try {
        // The center shortcut uses a fixed icon, the detail shortcut the game's own icon
        val imageUrl: String? = if (!isDetail) {
            "https://image.cdn.example/v2/user/admin/YWRtaW5f5ri45oiP5Lit5b-D6KeS5qCHLnBuZ18xNjYwMjg0ODU0NDMy/image.png?fakeurl=1"
        } else {
            (gameInfo ?: return).iconUrl
        }
        // A detail request with a null gameInfo has already returned above, so no load starts.
        // Errors raised while setting up the load are printed and swallowed.
        val target = ShortcutIconTarget(mContext, gameInfo, isDetail)
        Glide
            .with(mContext)
            .asBitmap()
            .load(imageUrl)
            .into(@Suppress("UNCHECKED_CAST") (target as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
