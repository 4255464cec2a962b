/*
 * Binds a video grid cell. MediaDetailHolder sets the icon, the size line and the cell size, then
 * Glide loads the file path into the thumbnail, showing the default icon until the image is ready.
 */
package duplicate.detail

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.clean.CleanFileItem
import app.clean.DensityUtils
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

/**
 * 视频
 */
open class GridMediaHolder(view: View) : MediaDetailHolder(view) {

    final override fun bind(fileCoreInfo: CleanFileItem) {
        super.bind(fileCoreInfo)

        Glide.with(itemView.context).load(fileCoreInfo.path)
                .placeholder(R.drawable.icon_clean_file_default)
                .into(thumbnail)
    }

    /**
     * Makes the cell a square, a third of the screen width minus 44 dp, with a 4 dp margin on each
     * side. For example, a 1080 px screen where 44 dp is 132 px gives 948 / 3 = 316 px.
     */
    override fun bindExtra() {
        val context = CommunityApplicationLike.getContext()!!

        val spare = context.resources.displayMetrics.widthPixels - DensityUtils.dpToPx(context, 44)
        val width =  (spare/3f).toInt()
        val height =  width

        val params = getContainerView().layoutParams as GridLayoutManager.LayoutParams
        params.width = width
        params.height = height

        val gap = DensityUtils.dpToPx(context, 4)
        params.leftMargin = gap
        params.rightMargin = gap
        params.topMargin = gap
        params.bottomMargin = gap

        getContainerView().layoutParams = params
    }
}
