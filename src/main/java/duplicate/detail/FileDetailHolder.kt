/*
 * Binds a non-media file row. After the base click setup, it shows the selection icon, the
 * formatted size, the name and a last-modified line read from disk. In the night theme it also
 * recolors the three labels.
 */
package duplicate.detail

import android.view.View
import android.widget.TextView
import app.clean.CleanFileItem
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import java.io.File
import theme.ThemeStyle

/**
 * 其他文件类型
 */
open class FileDetailHolder(view: View) : BaseDetailHolder(view) {

    private val nameView by lazy { view.findViewById<TextView>(R.id.tv_duplicate_name) }

    private val dateView by lazy { view.findViewById<TextView>(R.id.tv_duplicate_date) }

    /**
     * Final, so the APK, audio and other-file holders all share exactly this binding.
     */
    final override fun bind(fileCoreInfo: CleanFileItem) {
        super.bind(fileCoreInfo)

        checkBox.let {
            // The unselected icon here differs from the one the media holders use.
            it.setImageResource(if (fileCoreInfo.selected) {
                R.drawable.clean_select
            } else {
                R.drawable.clean_unselect
            })
        }

        sizeView.let {
            it.text = GarbageSizeUtils.formatSizeWithUnit(fileCoreInfo.size)
        }

        nameView.let {
            it.text = fileCoreInfo.name
        }

        dateView.let {
            // File.lastModified hits the file system on each bind and returns 0 when the path does
            // not exist.
            it.text = dateView.context.getString(R.string.last_modify) + " " + DateUtils.formatDate((File(fileCoreInfo.path)).lastModified())
        }

        if (ThemeUtils.getThemeMode(itemView.context) === ThemeStyle.Night) {
            nameView.setTextColor(itemView.context.resources.getColor(R.color.blue_grey_300))
            dateView.setTextColor(itemView.context.resources.getColor(R.color.blue_grey_300))
            sizeView.setTextColor(itemView.context.resources.getColor(R.color.blue_grey_300))
        }
    }
}
