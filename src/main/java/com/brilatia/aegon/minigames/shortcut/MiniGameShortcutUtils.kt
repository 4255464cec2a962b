package com.brilatia.aegon.minigames.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.brilatia.aegon.main.activity.SplashActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.ShortcutHelper
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

object MiniGameShortcutUtils {
  /** The backgrounds of the center and detail shortcut dialogs (night and day), preloaded. */
  val backgroundUrls = listOf(
    "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmdfbmlnaHQucG5nXzE2NjAxMTU5MDU4NDE/image.png?fakeurl=1",
    "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmcucG5nXzE2NjAxMTU5MDU4Mzk/image.png?fakeurl=1",
    "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2RldGFpbF9zaG9ydF9kaWFsb2dfYmdfbGlnaHQucG5nXzE2NjAxMTU5MDU4MzY/image.png?fakeurl=1",
    "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2RldGFpbF9zaG9ydF9kaWFsb2dfYmcucG5nXzE2NjAxMTU5MDU4MzQ/image.png?fakeurl=1",
  )

  /**
   * Returns label, shortcut id and launch link. For a game, the id and link carry gameInfo's
   * gameId: gameId 42 gives an id ending _umini_game_id_42 and a link with
   * page=mini-game-play-game-shortcut&gameid=42. When isGame is false, gameInfo is not read and
   * the center's fixed label, id and link are returned.
   */
  fun buildShortcutTriple(
    context: Context,
    gameInfo: GameInfo?,
    isGame: Boolean
  ): Triple<String, String, Uri> {
    return if (isGame) {
      Triple(
        gameInfo?.name ?: "",
        "com.zendedex.community_umini_game_id_${gameInfo?.gameId ?: -1}",
        Uri.parse("apkpure://open-page?page=mini-game-play-game-shortcut&gameid=${gameInfo?.gameId}")
      )
    } else {
      Triple(
        context.getString(R.string.mini_game_capital),
        "com.zendedex.community_umini_game_id_1",
        Uri.parse("apkpure://open-page?page=mini-game-center")
      )
    }
  }

  /**
   * Both labels get the same name. The intent names SplashActivity directly, so every launch lands
   * there with the link as data and the extras duplicate=false and small_position=2.
   */
  fun buildShortcut(
    context: Context,
    shortcutId: String,
    name: String,
    bitmap: Bitmap,
    uri: Uri
  ) = ShortcutInfoCompat.Builder(context, shortcutId).apply {
    setShortLabel(name)
    setLongLabel(name)
    setIcon(IconCompat.createWithBitmap(bitmap))
    setIntent(
      Intent(Intent.ACTION_VIEW, uri, context, SplashActivity::class.java)
        .putExtra("duplicate", false)
        .putExtra("small_position", 2)
    )
  }.build()

  /**
   * Adds one entry per pinned shortcut whose id equals shortcutId, and calls
   * ShortcutHelper.onPinnedShortcutFound for each match. Each entry is the passed shortcutInfo,
   * not the pinned one. An empty list means no pinned shortcut has that id.
   */
  fun findMatchingShortcuts(
    context: Context,
    shortcutId: String,
    shortcutInfo: ShortcutInfoCompat
  ): ArrayList<ShortcutInfoCompat> {
    val matchingShortcutInfos = arrayListOf<ShortcutInfoCompat>()
    val pinnedShortcuts =
      ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
    pinnedShortcuts.forEach {
      if (it.id == shortcutId) {
        matchingShortcutInfos.add(shortcutInfo)
        ShortcutHelper.onPinnedShortcutFound()
      }
    }
    return matchingShortcutInfos
  }

  /**
   * Opens the page of the mini-game shortcut (buildShortcutTriple's link) that started [activity]
   * through the app's deep links (the center is the mini-game tab, a game shortcut plays its game)
   * and finishes the activity. Any other start gives false and is left to the caller.
   */
  fun handleShortcutIntent(activity: Activity): Boolean {
    val uri = activity.intent?.data ?: return false
    // Only the page parameter decides the result; the scheme and host are not checked. An unknown
    // or missing page returns false before the activity is touched.
    val page = when (uri.getQueryParameter("page")) {
      "mini-game-play-game-shortcut" -> "mini-game-play-game"
      "mini-game-center" -> "mini-game"
      else -> return false
    }
    val gameId = uri.getQueryParameter("gameid")
    val link = "agame://open-page?page=$page" + if (gameId != null) "&gameid=$gameId" else ""
    DeepLinkHandler.jumpToPage(activity, DeepLinkHandler.LinkRequest(link), false)
    activity.finish()
    return true
  }

  /**
   * Refreshes the pinned mini-game center shortcut (its label and icon) when the user has one;
   * no new shortcut is pinned here.
   */
  fun updateShortcut(context: Context) {
    // Taking the id from buildShortcutTriple keeps it equal to the id the center shortcut was
    // pinned with. Passing null for gameInfo is fine because the non-game branch never reads it.
    val shortcutId = buildShortcutTriple(context, null, false).second
    val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
    if (pinned.any { it.id == shortcutId }) {
      createShortcut(false, null, context)
    }
  }

  /**
   * Its value is this same singleton object; nothing new is created on first access.
   */
  val lazyInstance = lazy {
    MiniGameShortcutUtils
  }

}
