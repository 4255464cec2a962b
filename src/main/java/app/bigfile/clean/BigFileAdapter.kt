/*
 * Binds the big-file list held in BigFileRepository to RecyclerView rows. Each bind reads the
 * row's SubBigfileInfo by position, fills in the name, the formatted size and the last-modify
 * text, picks an icon from the numeric type field, and attaches click listeners built for that
 * item and holder. setSelectIcon redraws one row's selection icon from its isSelect flag. The
 * night theme changes both the unselected icon and the text colours.
 */
package app.bigfile.clean

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.adapter.WalletAndBigfileClickListener
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.activity.BigFileCleanActivity
import com.bumptech.glide.Glide
import com.zendedex.community.R
import app.filetools.FileSizeFormatter
import app.filetools.FileUtils2
import app.ui.mypage.MyPageDrawableHelper
import theme.ThemeStyle
import tracking.ClickTracker

class BigFileAdapter(@JvmField val activity: BigFileCleanActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var myThem: MyPageDrawableHelper

    /**
     * Selected rows always show clean_select; only unselected rows depend on the theme, using the
     * night variant when ThemeUtils reports ThemeStyle.Night.
     */
    fun setSelectIcon(holder: FileViewHolder, bigfileInfo: SubBigfileInfo) {
        if (bigfileInfo.isSelect) {
            holder.selectIcon.setImageResource(R.drawable.clean_select)
        } else {
            if (ThemeUtils.getThemeMode(activity) == ThemeStyle.Night) {
                holder.selectIcon.setImageResource(R.drawable.clean_unselect_night)
            } else {
                holder.selectIcon.setImageResource(R.drawable.clean_unselect)
            }
        }
    }

    /**
     * Reads the repository's list on every call, so the count follows whatever list refresh last
     * assigned.
     */
    override fun getItemCount(): Int = BigFileRepository.files.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FileViewHolder
        val bigfileInfo = BigFileRepository.files[position]
        holder.nameView.text = bigfileInfo.name
        val fileSize = FileSizeFormatter.format(bigfileInfo.size)
        holder.sizeView.text = fileSize
        val fileModifyTime = activity.resources.getString(R.string.last_modify) + " " + DateUtils.formatDate(bigfileInfo.lastModifyTime)
        holder.modifyView.text = fileModifyTime
        val type = bigfileInfo.type
        val imageView = holder.fileIcon
        // Cancels any Glide request left on this recycled ImageView, so a slow load started for an
        // earlier row cannot overwrite the icon set below; types outside the branches get no icon
        // here.
        Glide.with(imageView.context).clear(imageView)
        when (type) {
            -1 -> {
                imageView.setImageResource(R.drawable.icon_clean_other_file)
            }
            1 -> {
                imageView.setImageResource(R.drawable.icon_clean_other_file)
            }
            2 -> {
                // Types 2 and 4 load the first pathList entry through Glide with a default
                // placeholder, so pathList must hold at least one path or indexing throws.
                Glide.with(imageView.context)
                    .load(bigfileInfo.pathList[0])
                    .placeholder(R.drawable.icon_clean_file_default)
                    .into(imageView)
            }
            3 -> {
                imageView.setImageResource(R.drawable.icon_clean_audio)
            }
            4 -> {
                Glide.with(imageView.context)
                    .load(bigfileInfo.pathList[0])
                    .placeholder(R.drawable.icon_clean_file_default)
                    .into(imageView)
            }
            5 -> {
                imageView.setImageResource(R.drawable.icon_clean_zip)
            }
            6 -> {
                // Type 6 loads through Glide only when the first path's extension passes
                // FileUtils2.isApk; otherwise, and as the placeholder while loading, the static
                // APK drawable is shown.
                val ext = FileUtils2.getFileExt(bigfileInfo.pathList[0])
                if (FileUtils2.isApk(ext)) {
                    Glide.with(imageView.context)
                        .load(bigfileInfo.pathList[0])
                        .placeholder(R.drawable.icon_clean_apk)
                        .into(imageView)
                } else {
                    imageView.setImageResource(R.drawable.icon_clean_apk)
                }
            }
        }
        // Listeners are rebuilt on each bind because a recycled holder would otherwise keep a
        // listener tied to the item it showed before.
        holder.selectIcon.setOnClickListener(SubBigfileClickListener(bigfileInfo, this, vh))
        setSelectIcon(holder, bigfileInfo)
        holder.infoArea.setOnClickListener(WalletAndBigfileClickListener(3, this, bigfileInfo))

        if (ThemeUtils.getThemeMode(activity) == ThemeStyle.Night) {
            holder.nameView.setTextColor(activity.resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(activity))))
            holder.sizeView.setTextColor(activity.resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(activity))))
            holder.modifyView.setTextColor(activity.resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(activity))))
        }

        // getItemId is not overridden here, so RecyclerView's default NO_ID is what gets reported
        // with the position.
        ClickTracker.instance.trackBindViewHolder(vh, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored since every row uses one layout.
        val view = LayoutInflater.from(activity).inflate(R.layout.file_common_select, parent, false)
        return FileViewHolder(view)
    }

    /**
     * Finds each child view once when the holder is created, so later binds reuse the references
     * instead of searching the view tree.
     */
    class FileViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val selectIcon: ImageView = itemView.findViewById(R.id.icon_selected)
        val fileIcon: ImageView = itemView.findViewById(R.id.icon_file)
        val nameView: TextView = itemView.findViewById(R.id.file_name)
        val sizeView: TextView = itemView.findViewById(R.id.file_size)
        val modifyView: TextView = itemView.findViewById(R.id.file_last_modify)
        val infoArea: View = itemView.findViewById(R.id.file_info_area)
    }
}
