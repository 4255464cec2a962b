/*
 * Toggles one item's selection when its icon is tapped. It then reassigns fileList so LiveData
 * observers fire, and redraws that row through the view model's adapter.
 */
package duplicate.detail

import android.widget.ImageView

class ItemCheckClickAction(private val adapter: DuplicateDetailAdapter, private val position: Int) :
        (@ParameterName(name = "v") ImageView) -> Unit {

    override fun invoke(p1: ImageView) {
        val viewModel = adapter.viewModel
        viewModel.fileList.value?.get(position)?.let {
            it.selected = !it.selected
        }
        viewModel.fileList.value = viewModel.fileList.value
        viewModel.adapter.notifyItemChanged(position)
    }
}
