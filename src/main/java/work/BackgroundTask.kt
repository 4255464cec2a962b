package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.minigame2.BuyMiniGamePopup
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GamePopupConfig
import com.community.application.CommunityApplicationLike
import com.google.common.util.concurrent.ListenableFuture
import app.handler.MainHandler

/**
 * Runnable whose [kind] selects behavior:
 * kind 0 — passes the inner future on to the constraint tracking worker, or sets a retry result when the worker is flagged;
 * any other kind — picks the first installed game for the popup and posts the popup update to the main thread.
 */
class BackgroundTask(
 private val kind: kotlin.Int,
 private val target: kotlin.Any?,
 private val argument: kotlin.Any?,
) : java.lang.Runnable {
 override fun run() {
 when (kind) {
 0 -> {
 val worker = target as ConstraintTrackingWorker
 @Suppress("UNCHECKED_CAST")
 val future = argument as ListenableFuture<ListenableWorker.Result>
 // The flag read and the result hand-off both happen under the worker's lock. The three
 // fields are package-private in the library, so they are read by name.
 fun field(name: String): Any? = ConstraintTrackingWorker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(worker)
 @Suppress("UNCHECKED_CAST")
 val settable = field("mFuture") as SettableFuture<ListenableWorker.Result>
 synchronized(field("mLock")!!) {
 if (field("mAreConstraintsUnmet") as Boolean) {
 settable.set(ListenableWorker.Result.retry())
 } else {
 settable.setFuture(future)
 }
 }
 }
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
