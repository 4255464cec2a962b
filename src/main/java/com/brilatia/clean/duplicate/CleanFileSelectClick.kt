/*
 * Toggles a group's selection state in the adapter when its select icon is tapped, then reports
 * the new state to the view model under the group's key. SELECT and SELECTING both switch to
 * UN_SELECT, and anything else switches to SELECT. So a partly selected group is cleared rather
 * than completed.
 */
package com.brilatia.clean.duplicate

import android.widget.ImageView

class CleanFileSelectClick(
    val adapter: CleanFileAdapter,
    val position: Int
) : Function1<ImageView, Unit> {
    override operator fun invoke(it: ImageView) {
        when (this.adapter.mSelectStatus.get(this.position)) {
            DuplicateSelectState.SELECT, DuplicateSelectState.SELECTING ->                 // 取消选中
                this.adapter.mSelectStatus.set(this.position, DuplicateSelectState.UN_SELECT)

            else ->                 // 选中
                this.adapter.mSelectStatus.set(this.position, DuplicateSelectState.SELECT)
        }
        val selectStatus: DuplicateSelectState = this.adapter.mSelectStatus.get(this.position)
        val selectType: String = this.adapter.getSelectType()
        val viewModel: DuplicateViewModel = this.adapter.getViewModel()
        // After the toggle the state is always SELECT or UN_SELECT, so exactly one of these two
        // calls runs.
        if (selectStatus === DuplicateSelectState.SELECT) {
            viewModel.setFileSelected(position, selectType, adapter.getGroups().get(this.position)
                .key, true)
        }
        if (selectStatus === DuplicateSelectState.UN_SELECT) {
            viewModel.setFileSelected(position, selectType, adapter.getGroups().get(this.position)
                .key, false)
        }
    }
}
