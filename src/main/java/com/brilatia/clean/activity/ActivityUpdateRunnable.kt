/*
 * Runs one of two deferred UI updates chosen by mode, with both arguments cast to the types that
 * branch expects. Mode 0 applies a scanned RubbishNode to an AppCleanScanActivity. A node whose
 * define id is "Cache" rebuilds the rubbish tree adapter from scratch. Any other node is stored by
 * id in the special-clean adapter and in the extra rubbish map. Every other mode restarts a VIP
 * benefit icon animation, but only if the holder still owns that animator and has something
 * claimable.
 */
package com.brilatia.clean.activity

import android.animation.ObjectAnimator
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.community.common.views.CmtyVipEntryView
import app.bigfile.clean.GarbageTreeAdapter

class ActivityUpdateRunnable(
    val mode: Int,
    val first: Any,
    val second: Any
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // A mismatch between mode and the argument types throws ClassCastException at
                // these casts.
                val child = first as RubbishNode
                val activity = second as AppCleanScanActivity

                val isCacheTab = child.define.id == "Cache"

                if (isCacheTab) {
                    val adapter = activity.rubbishAdapter
                    adapter.rootEntity = child
                    val rootItem = adapter.rootItem
                    // Clearing first makes repeated runs replace the tree instead of appending
                    // duplicate branches. buildTree may return null, and such children are
                    // skipped.
                    rootItem.children.clear()

                    child.children.forEach { childNode ->
                        GarbageTreeAdapter.buildTree(childNode, rootItem)?.let(rootItem::addChild)
                    }

                    adapter.notifyDataSetChanged()
                } else {
                    val adapter = activity.specialCleanAdapter
                    val nodeId = child.id
                    adapter.nodes[nodeId] = child

                    // indexOf returns -1 when the id is not listed, so an unlisted node is still
                    // cached but no row is refreshed.
                    val position = adapter.data.indexOf(nodeId)
                    if (position >= 0) {
                        adapter.notifyItemChanged(position)
                    }

                    val map = activity.extraRubbishMap
                    map[nodeId] = child
                }
            }
            else -> {
                val holder = first as CmtyVipEntryView.VipBenefitViewHolder
                val animator = second as ObjectAnimator
                // The identity check drops stale runs: if the holder has since been bound to a
                // different animator, this old one is not restarted.
                if (holder.iconAnimator === animator && holder.claimableCount > 0) {
                    val iconView = holder.iconView
                    // Width is 0 before layout, so the pivot is centered only once the view has
                    // been measured; otherwise the pivot is left as it was.
                    if (iconView.width > 0) {
                        iconView.pivotX = iconView.width / 2f
                        iconView.pivotY = iconView.height / 2f
                    }
                    animator.start()
                }
            }
        }
    }
}
