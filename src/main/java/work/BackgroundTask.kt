package work

import android.content.Context
import app.minigame2.BuyMiniGamePopup
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GamePopupConfig
import com.community.application.CommunityApplicationLike
import app.handler.MainHandler

/**
 * Runnable whose [kind] selects behavior: it picks the first installed game for the popup and posts
 * the popup update to the main thread. (Kind 0, WorkManager's constraint-tracking hand-off that R8
 * had merged in, is dropped: nothing in the app passes it.)
 */
class BackgroundTask(
 private val kind: kotlin.Int,
 private val target: kotlin.Any?,
 private val argument: kotlin.Any?,
) : java.lang.Runnable {
 override fun run() {
 when (kind) {
 else -> {
 @Suppress("UNCHECKED_CAST")
 val gameList = argument as Array<GamePopupConfig>
 val widgets = target as BuyMiniGamePopup
 val context: Context? = CommunityApplicationLike.Companion.getContext()
 for (game in gameList) {
 // This only throws when the list is non-empty and context is null. An empty list skips it.
 val appContext = context!!
 val packageName = game.appDetail.packageName
 if (packageName.isNullOrEmpty()) continue
 // Any exception, including not-found, counts as not installed. The first installed game in array
 // order wins.
 if (try { appContext.packageManager.getPackageInfo(packageName, 0); true } catch (e: kotlin.Exception) { false }) {
 widgets.gamePopupConfig = game
 break
 }
 }
 // This also posts when gamePopupConfig was already set before, even if no game here is installed.
 if (widgets.gamePopupConfig != null) {
 MainHandler.getHandler().post { widgets.refresh(widgets.popupType) }
 }
 }
 }
 }
}
