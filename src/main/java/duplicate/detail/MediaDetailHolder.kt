/*
 * Shared binding for picture and video cells. After the base click setup, it sets the selection
 * icon and a size line built from the duplicate_all_size format string. It then calls bindExtra so
 * subclasses can size the cell.
 */
package duplicate.detail

import android.view.View
import android.widget.ImageView
import app.clean.CleanFileItem
import app.clean.DensityUtils
import com.zendedex.community.R
import garbage2.GarbageSizeUtils

abstract class MediaDetailHolder(view: View) : BaseDetailHolder(view) {

    protected val thumbnail by lazy { view.findViewById<ImageView>(R.id.iv_detail_photo_thumbnail) }

    override fun bind(fileCoreInfo: CleanFileItem) {

        super.bind(fileCoreInfo)

        checkBox.let {
            it.setImageResource(if (fileCoreInfo.selected) {
                R.drawable.clean_select
            } else {
                R.drawable.clean_unselect_pic
            })
        }

        sizeView.let {
            it.text = String.format(
                    DensityUtils.getStringRes(R.string.duplicate_all_size, itemView.context),
                    GarbageSizeUtils.formatSizeWithUnit(fileCoreInfo.size)
            )
        }
        bindExtra()
    }

    /**
     * Called last in bind. The grid holders size the container here, and the big holders leave it
     * unchanged.
     */
    abstract fun bindExtra()
}
