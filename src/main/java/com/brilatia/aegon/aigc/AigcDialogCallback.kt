/*
 * Two-argument callback whose behavior depends on mode. Mode 0 logs a failed popup-display report,
 * and any other mode applies a sort-method choice from a bottom dialog and then dismisses that
 * dialog.
 */
package com.brilatia.aegon.aigc

import com.brilatia.aegon.utils.AppLogger
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import sortmethod.SortMethodData
import sortmethod.SortMethodDialog
import sortmethod.SortMethodStore

class AigcDialogCallback(
    private val target: Any,
    private val mode: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(a1: Any?, a2: Any?) {
        when (mode) {
            0 -> {
                // Here a1 must be the error code, a2 the message and target a Popup, or the casts
                // throw.
                val idx = a1 as Int
                val reason = a2 as String
                val logger = AigcLogHolder.logger
                val description = AigcPopupHelper.describePopup(target as Popup)
                val msg = AigcCardHelper.buildString(idx, "上报弹窗展示失败. ", description, ", code: ", ", message: ")
                logger.info(msg.append(reason).toString())
            }
            else -> {
                val clickId = a1 as String
                val position = a2 as Int
                z0_2.b("SortMethodChooseBottomDialogLog", "click: $clickId, position: $position")
                val items = SortMethodStore.sortDataList
                // A position past the end of the list is only logged. The list stays unchanged,
                // but the dialog is still dismissed below.
                if (position >= items.size) {
                    AppLogger.e("SortMethodListenerLog", "$position error. total: ${items.size}")
                } else {
                    // Moves the chosen entry to the front of the shared list, so the selection
                    // index becomes 0. For example, [A, B, C] with position 2 becomes [C, A, B],
                    // and every listener is told 0.
                    val picked: SortMethodData = items[position]
                    items.removeAt(position)
                    items.add(0, picked)
                    SortMethodStore.selectedPosition = 0
                    for (listener in SortMethodStore.listeners) {
                        listener.onSelectPosition(0)
                    }
                }
                (target as SortMethodDialog).dismiss()
            }
        }
    }
}
