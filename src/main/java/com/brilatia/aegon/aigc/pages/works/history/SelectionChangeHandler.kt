/*
 * Keeps the fragment's selectedWorks in step with checkbox toggles by adding a work when checked
 * and removing it when unchecked.
 */
package com.brilatia.aegon.aigc.pages.works.history

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo

class SelectionChangeHandler(
    private val fragment: AigcHistoryFragment
) : (WorkInfo, Boolean) -> Unit {

    override fun invoke(info: WorkInfo, checked: Boolean) {
        if (checked) {
            fragment.selectedWorks.add(info)
        } else {
            fragment.selectedWorks.remove(info)
        }
        // Runs after every add or remove, so the button state always reflects the updated
        // selection.
        fragment.updateButtonsEnabled()
    }
}
