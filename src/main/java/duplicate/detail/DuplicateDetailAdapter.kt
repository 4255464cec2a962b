/*
 * Feeds the view model's file list into the detail view. getItemViewType picks a DetailViewType
 * from the view model's fileType and the position. onCreateViewHolder inflates that entry's layout
 * and builds its holder. onBindViewHolder binds the item and wires its selection icon. Item count
 * and binding read fileList.value on every call, and a null value counts as an empty list.
 */
package duplicate.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clean.FileType
import app.clean.onClick
import tracking.ClickTracker

class DuplicateDetailAdapter(val viewModel: DuplicateDetailViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DetailViewType.values()[viewType].getBuilder().invoke(
                LayoutInflater.from(parent.context).inflate(DetailViewType.values()[viewType].getLayoutId(), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return viewModel.fileList.value?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The first picture or video is shown in the large layout
        return viewModel.fileType.let { fileType ->
            when (fileType) {
                FileType.PICTURE.value -> {
                    if (position == 0) {
                        DetailViewType.PICTURE_BIG.ordinal
                    } else {
                        DetailViewType.PICTURE.ordinal
                    }
                }
                FileType.VIDEO.value -> {
                    if (position == 0) {
                        DetailViewType.VIDEO_BIG.ordinal
                    } else {
                        DetailViewType.VIDEO.ordinal
                    }
                }
                FileType.APK.value -> DetailViewType.APK.ordinal
                FileType.AUDIO.value -> DetailViewType.AUDIO.ordinal
                else -> DetailViewType.OTHER.ordinal
            }
        }
    }

    /**
     * The cast holds because every holder comes from a DetailViewType builder. The range check
     * skips binding when the list is null or shorter than the position, but the click tracker
     * still runs for every call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as BaseDetailHolder).apply {
            val listSize = viewModel.fileList.value?.size ?: 0
            if (position < listSize) {
                bind((viewModel.fileList.value ?:
                        ArrayList())[position])
                checkBox.onClick(ItemCheckClickAction(this@DuplicateDetailAdapter, position))
            }
        }
        ClickTracker.getInstance().track(holder, position, getItemId(position))
    }
}
