/*
 * Binds one RecyclerView row for each group of duplicate files. Each group is a map entry whose
 * value lists the files of the chosen file type. The adapter keeps one selection state per row, in
 * the same order as the groups. It rebuilds that state on each bind, and CleanFileSelectClick
 * toggles it on a tap. Each bind fills in the file count, the reclaimable size, the select icon
 * and a square thumbnail. It then attaches click handlers that keep the bound position and reach
 * the type, groups and view model through the getters.
 */
package com.brilatia.clean.duplicate

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.setOnClickAction
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clean.CleanFileItem
import app.clean.DensityUtils
import app.clean.FileType
import app.clean.ViewUtils
import android.view.LayoutInflater
import com.brilatia.aegon.utils.AppLogger
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class CleanFileAdapter(
    type: String,
    files: List<Map.Entry<String, List<CleanFileItem>>>,
    viewModel: DuplicateViewModel
) : RecyclerView.Adapter<CleanFileViewHolder>() {
    private val mSelectType: String = type
    private val mGroups: List<Map.Entry<String, List<CleanFileItem>>> = files
    /**
     * Holds one state per group at the same index as mGroups. It is public so the select click
     * handler can read and overwrite it.
     */
    val mSelectStatus = ArrayList<DuplicateSelectState>()
    private val mViewModel: DuplicateViewModel = viewModel

    /**
     * Adds the states in group order so the indices line up before the first bind.
     */
    init {
        for (directory in mGroups) {
            mSelectStatus.add(DuplicateSelectState.fromFiles(directory.value))
        }
    }

    override fun getItemCount(): Int {
        return mGroups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CleanFileViewHolder {
        return CleanFileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_clean_file, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CleanFileViewHolder, position: Int) {
        // A position past the end, or a state list whose size no longer matches the groups, is
        // only logged and reported. The row then keeps whatever its recycled views last showed.
        if (position >= this.mGroups.size || mGroups.size != mSelectStatus.size) {
            AppLogger.e("", "CleanFileAdapter " + position + " over " + mGroups.size)
            ClickTracker.Holder.INSTANCE
                .reportBindViewHolder(holder, position, getItemId(position))
            return
        }
        // The state is rebuilt from the files on every bind, so it follows the files' current data
        // rather than the value a click last wrote into mSelectStatus.
        val selectStatus = DuplicateSelectState.fromFiles(this.mGroups.get(position).value)
        mSelectStatus.set(position, selectStatus)
        val files: List<CleanFileItem> = this.mGroups.get(position).value
        val fileType = this.mSelectType
        z0_2.b(
            "DuplicateFileViewHolderLog",
            "self: " + holder.hashCode() + ", refresh " + fileType + " size: " + files.size + ", pos: " + position + ", status: " + selectStatus
        )
        holder.countView.value.showView()
        // The count includes the first file, which the size total below leaves out.
        holder.countView.value.setText(
            String.format(
                DensityUtils.getString(
                    R.string.duplicate_all_num, holder.itemView.getContext()
                ),
                files.size
            )
        )
        val sizeFormat = DensityUtils.getString(R.string.duplicate_all_size, holder.itemView.getContext())
        // 每组第一个文件保留，只统计其余重复文件的大小
        var duplicateSize = 0L
        // For example, sizes 100, 40 and 60 give 40 + 60 = 100, because index 0 is the copy that
        // stays.
        files.forEachIndexed { index, item ->
            if (index != 0) {
                duplicateSize += item.size
            }
        }
        holder.sizeView.value.setText(
            String.format(sizeFormat, GarbageSizeUtils.formatSize(duplicateSize))
        )
        val select: Int
        // Any state other than SELECT or SELECTING, UN_SELECT included, shows the unselected
        // drawable.
        select = when (selectStatus) {
            DuplicateSelectState.SELECT -> R.drawable.clean_select
            DuplicateSelectState.SELECTING -> R.drawable.clean_selecting
            else -> R.drawable.clean_unselect_pic
        }
        holder.selectIcon.value.setImageResource(select)

        // 1.设置ImageView为固定宽高
        val context = CommunityApplicationLike.getContext()!!
        // Splits the screen width, less 102 dp, into three equal columns. For example, a 1080 px
        // screen where 102 dp converts to 306 px gives (1080 - 306) / 3 = 258 px per side. The
        // context comes from the application, and the !! throws if it is null.
        val fixSize: Int =
            ((context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(context, 102)) / 3.0f).toInt()
        val layoutParams = holder.layoutView.value.getLayoutParams()
        layoutParams.width = fixSize
        layoutParams.height = fixSize
        holder.layoutView.value.setLayoutParams(layoutParams)


        // 2.load
        if (fileType == FileType.PICTURE.value) {
            // Pictures and videos load the group's first file through Glide, showing the default
            // file icon until it arrives. The other known types get a fixed icon, and a type that
            // matches none of them leaves the thumbnail as it was.
            Glide.with(holder.itemView.getContext()).load(files.first().path)
                .placeholder(R.drawable.icon_clean_file_default)
                .into(holder.thumbnailView)
        } else if (fileType == FileType.VIDEO.value) {
            Glide.with(holder.itemView.getContext()).load(
                files.first().path
            )
                .placeholder(R.drawable.icon_clean_file_default)
                .into(holder.thumbnailView)
        } else if (fileType == FileType.APK.value) {
            holder.thumbnailView.setImageResource(R.drawable.icon_clean_apk)
        } else if (fileType == FileType.AUDIO.value) {
            holder.thumbnailView.setImageResource(R.drawable.icon_clean_audio)
        } else if (fileType == FileType.OTHER.value) {
            holder.thumbnailView.setImageResource(R.drawable.icon_clean_other_file)
        }
        // Both handlers keep the position from this bind, so they act on whatever group sat at
        // that index when the row was bound.
        holder.selectIcon.value.setOnClickAction(CleanFileSelectClick(this, position))
        holder.thumbnailView.setOnClickAction(CleanFileDetailClick(holder, this, position))
        ClickTracker.Holder.INSTANCE
            .reportBindViewHolder(holder, position, getItemId(position))
    }

    fun getSelectType(): String {
        return mSelectType
    }

    fun getGroups(): List<Map.Entry<String, List<CleanFileItem>>> {
        return mGroups
    }

    fun getViewModel(): DuplicateViewModel {
        return mViewModel
    }
}
