/*
 * Decides whether a server-supplied popup card may be shown now and, if so, shows it on the main
 * thread. resolve builds a PopupDataModel from the card, requires both its images to be cached,
 * stores it as the manager's pendingInfo, then checks the current page and scans the window
 * manager's views via reflection for an existing dialog. Whenever a check fails it calls
 * runPendingTasks and returns, so queued work still proceeds. Only when every check passes does it
 * switch to Dispatchers.Main, where ShowPopupLambda sets MainTabActivity.isRequestingPermission
 * and calls requestPopup.
 */
package com.brilatia.aegon.popups.dynamic

import android.content.Context
import android.view.WindowManager
import com.brilatia.aegon.main.activity.MainTabActivity
import com.tencent.trpcprotocol.projecta.common.card.nano.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolvePopupConfigDataLambda (
    private val popupManager: DynamicPopupManager,
    private val card: Card,
    private val context: Context
) {

    suspend fun resolve() {
        popupManager.logger.info("get dynamic popup vl card data :  " + card.params)
        val popupDataModel = PopupDataModel(card)

        val originalUrl = popupDataModel.imageUrl
        val buttonUrl = popupDataModel.buttonImageUrl

        // Both urls must be non-null and non-empty, since each is passed to ensureResourceCached
        // below.
        if (originalUrl.isNullOrEmpty() || buttonUrl.isNullOrEmpty()) {
            popupManager.runPendingTasks()
            popupManager.logger.info("content image url is null")
            return
        }

        // The content image is checked first; if it fails, the button image is never checked.
        if (!popupManager.ensureResourceCached(context, originalUrl)) {
            popupManager.runPendingTasks()
            popupManager.logger.info("content image not downloaded")
            return
        }
        if (!popupManager.ensureResourceCached(context, buttonUrl)) {
            popupManager.logger.info("button image not downloaded")
            popupManager.runPendingTasks()
            return
        }

        // pendingInfo is set before the page and dialog checks, so it stays set even when those
        // checks return early.
        popupManager.pendingInfo = popupDataModel

        // For a card with pageId "page_home", the popup passes on "page_home" or "page_store";
        // with no pageId key, "unknown" is used, so normally only "page_store" matches.
        val pageId = card.params["pageId"] ?: "unknown"
        val supportPageIds = arrayOf(pageId, "page_store")
        val currentPageId = DynamicPopupManager.getCurrentPageId()
        if (!supportPageIds.contains(currentPageId)) {
            popupManager.logger.info("pageId:$currentPageId not satisfied")
            popupManager.runPendingTasks()
            return
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var hasDialog = false
        // Walk the window manager's global view list via reflection to see whether a dialog is already on screen
        try {
            var obj: Any
            var field = wm.javaClass.getDeclaredField("mGlobal")
            field.isAccessible = true
            obj = field.get(wm)
            field = obj.javaClass.getDeclaredField("mViews")
            field.isAccessible = true
            obj = field.get(obj)
            val views = obj as ArrayList<*>
            // Iterating a copy keeps changes to the live list during the loop from throwing
            // ConcurrentModificationException.
            val viewsCopied = ArrayList(views)
            for (view in viewsCopied) {
                // A failure for one view is printed and the scan moves on; a failure in the outer
                // field lookup leaves hasDialog false, so the popup still proceeds.
                try {
                    val isDismissed = DynamicPopupManager.isDismissedDialog(view!!)
                    if (isDismissed) {
                        hasDialog = true
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (hasDialog) {
            popupManager.logger.info("current showed a dialog")
            popupManager.runPendingTasks()
            return
        }

        popupManager.logger.info("start to show popups")
        withContext(Dispatchers.Main) { ShowPopupLambda(popupManager, context, popupDataModel).invoke(this) }
    }

    internal class ShowPopupLambda(
        private val popupManager: DynamicPopupManager,
        private val context: Context,
        private val popupDataModel: PopupDataModel
    ) {
        suspend fun invoke(scope: CoroutineScope) {
            // The flag is set before requestPopup runs.
            MainTabActivity.isRequestingPermission = true
            popupManager.requestPopup(context, popupDataModel)
        }
    }
}
