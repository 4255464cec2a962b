/*
 * Flips the fold flag of one row in the factory's foldStates. It then rebinds that row at once
 * through bindFileType, with the same holder and data entry, so the row redraws without an adapter
 * notify.
 */
package com.brilatia.clean.duplicate

import android.view.View

class DuplicateGroupToggleClick(
    val adapter: DuplicateCleanViewModelFactory,
    val position: Int,
    val holder: DuplicateTypeViewHolder
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        adapter.foldStates.set(
            this.position, java.lang.Boolean.valueOf(
                !adapter.foldStates.get(
                    this.position
                )
            )
        )
        adapter.bindFileType(
            this.position,
            this.holder,
            adapter.data.get(this.position)
        )
    }
}
