/*
 * Decides which of a fixed list of named dialogs may show, using a shared list whose order sets
 * precedence. A dialog calls register with a callback. The callback is called at once with
 * canShow's answer and returns whether the dialog actually showed. dismiss clears that entry and
 * hands the slot to the first other registered entry on a compatible page. An empty page matches
 * every page, so only two different non-empty pages never block each other.
 */
package app.ui.download2

import log.Logger2

object DialogPriorityManager {
    private val logger = Logger2("DialogPriorityManager")

    /**
     * Kept in ascending priority. find returns the first match in this order, so VipGiftPop comes
     * before VipMilestonePop at equal priority.
     */
    private val entries: ArrayList<DialogEntry> = arrayListOf(
        DialogEntry("SystemPermission", 0),
        DialogEntry("RecommendInstall", 1),
        DialogEntry("Apkpureupdate", 2),
        DialogEntry("DynamicPopup", 3),
        DialogEntry("BuyMiniGame", 4, "main-store"),
        DialogEntry("JoinImprovementPlan", 5, "main-me"),
        DialogEntry("LorroVo", 6),
        DialogEntry("VipGiftPop", 7),
        DialogEntry("VipMilestonePop", 7),
        DialogEntry("CouponPop", 8),
    )

    /**
     * dialog showing callback should return
     * 1. true: if current dialog can be showed, return true for dialog shown
     * 2. false: if another dialog with high priority are showing, return false for not shown
     */
    fun register(name: String, function: (canShow: Boolean) -> Boolean) {
        // A name not in the list keeps no callback and no shown state, and canShow returns true
        // for it.
        var target = findEntry(name)
        if (target != null) {
            target.callback = function
        }
        val shown = function(canShow(name))
        if (target != null) {
            target.shown = shown
        }
    }

    @JvmStatic
    fun dismiss(name: String) {
        logger.d("dismiss|name=$name")
        val item = findEntry(name)
        if (item != null) {
            item.shown = false
            item.callback = null
            val page = item.page
            var waiting: DialogEntry? = null
            synchronized(entries) {
                for (next in entries) {
                    // Picks by list order only, not by priority. Any entry whose callback is still
                    // set counts as waiting.
                    if (next.name != item.name && (next.page.isEmpty() || page.isEmpty() || next.page == page)) {
                        if (next.callback != null) {
                            waiting = next
                            break
                        }
                    }
                }
            }
            // the waiting dialog is notified outside the lock
            waiting?.let { it.shown = it.callback?.invoke(true) ?: false }
        }
    }

    fun canShow(name: String): Boolean {
        var result = true
        val target = findEntry(name)
        if (target != null) {
            val page = target.page
            var next: DialogEntry? = null
            synchronized(entries) {
                for (i in entries) {
                    // This uses the same page rule as findNextEntry: an entry is skipped only when
                    // both pages are non-empty and differ.
                    if (i.shown && !(i.page.isNotEmpty() && page.isNotEmpty() && i.page != page)) {
                        next = i
                        break
                    }
                }
            }
            if (next != null) {
                // If another compatible dialog is shown, result stays false whatever the next
                // check finds.
                result = target.name == next!!.name
                logger.d { "canShow|entry.name=${target.name}, next.name=${next!!.name}, result=$result" }
                if (result) {
                    return result
                }
            }
            // Even with nothing shown, a waiting compatible entry with a smaller priority number
            // blocks this one. For example, CouponPop (8) is refused while DynamicPopup (3) has a
            // callback set.
            if (findNextEntry(target) != null) {
                result = false
            }
        }
        logger.d { "canShow|entry.name=$name, result=$result" }
        return result
    }

    fun findNextEntry(entry: DialogEntry): DialogEntry? {
        return synchronized(entries) {
            entries.find {
                (it.name != entry.name) &&
                        (it.page.isEmpty() || entry.page.isEmpty() || it.page == entry.page) &&
                        (it.callback != null) &&
                        (it.priority < entry.priority)
            }
        }
    }

    fun findEntry(name: String): DialogEntry? {
        return synchronized(entries) {
            entries.find { it.name == name }
        }
    }
}
