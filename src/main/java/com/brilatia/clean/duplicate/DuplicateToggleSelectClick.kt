/*
 * Handles a tap on the select icon of a file-type row in DuplicateCleanViewModelFactory. It
 * toggles that row's state in selectStatuses, then passes a message with the new state to
 * validateContent on the icon's context. Finally it reports the new state to the view model
 * through setTypeSelected, under the row's data key. SELECT and SELECTING become UN_SELECT, and
 * anything else becomes SELECT.
 */
package com.brilatia.clean.duplicate

import android.widget.ImageView
import app.image2.ErrorReporter.Companion.validateContent

class DuplicateToggleSelectClick(
    val adapter: DuplicateCleanViewModelFactory,
    val position: Int,
    val holder: DuplicateTypeViewHolder
) : Function1<ImageView, Unit> {
    override operator fun invoke(it: ImageView) {
        when (this.adapter.selectStatuses.get(this.position)) {
            DuplicateSelectState.SELECT, DuplicateSelectState.SELECTING ->                 // 取消选中
                this.adapter.selectStatuses.set(this.position, DuplicateSelectState.UN_SELECT)

            else ->                 // 选中
                this.adapter.selectStatuses.set(this.position, DuplicateSelectState.SELECT)
        }
        this.holder.selectIcon.context.validateContent(
            "select click " + this.adapter.selectStatuses.get(this.position)
        )
        val selectStatus: DuplicateSelectState =
            this.adapter.selectStatuses.get(
                this.position
            )
        val viewModel: DuplicateViewModel = this.adapter.viewModel
        // Only SELECT or UN_SELECT can follow the toggle, so exactly one setTypeSelected call
        // runs, with the row position and its key.
        if (selectStatus === DuplicateSelectState.SELECT) {
            viewModel.setTypeSelected(
                position,
                adapter.data.get(this.position).key,
                true
            )
        }
        if (selectStatus === DuplicateSelectState.UN_SELECT) {
            viewModel.setTypeSelected(
                position,
                adapter.data.get(this.position).key,
                false
            )
        }
    }
}
