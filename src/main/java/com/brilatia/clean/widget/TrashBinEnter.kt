/*
 * Recycle-bin button. Its icon tint shows a delete or normal state, and its badge counts the paths
 * it is given. A tap opens the recycle bin on videos or images, chosen by the video flag.
 */
package com.brilatia.clean.widget

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.setOnClickAction
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.utils.AppNavigator
import recyclebin.ImageCleanType
import com.zendedex.community.R
import compat.ColorResolver
import app.clean.ui.TrashBinState

class TrashBinEnter(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private val numTv: TextView by lazy { findViewById(R.id.trash_bin_num_tv) }
    private val trashBinIv: ImageView by lazy { findViewById(R.id.trash_bin_iv) }
    var video = false
    /**
     * Starts as DEFAULT, so the first call to either show method always applies its tint.
     */
    var state = TrashBinState.DEFAULT

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_trash_bin_enter, this)
        // A tap opens the recycle bin on this widget's file type.
        setOnClickAction { AppNavigator.openRecycleBin(it.context, if (video) ImageCleanType.FileType.VIDEO else ImageCleanType.FileType.IMAGE) }
    }

    fun showDeleteState() {
        // Returns early when the state is already DELETE, so repeated calls do not reapply the
        // filter.
        if (state == TrashBinState.DELETE) return
        val color = ColorResolver.getColor(getContext(), R.color.ayp_red)
        trashBinIv.setColorFilter(color)
        state = TrashBinState.DELETE
    }

    fun showNormalState() {
        if (state == TrashBinState.NORMAL) return
        val color = ColorResolver.getColor(getContext(), sg.bigo.ads.R.color.white)
        trashBinIv.setColorFilter(color)
        state = TrashBinState.NORMAL
    }

    fun updateCount(filePaths: List<String>) {
        val size = filePaths.size
        if (size == 0) {
            numTv.hideView()
        } else {
            numTv.showView()
        }
        // Counts above 99 show "+99": 150 paths show +99 and 42 show 42. With 0 paths the text is
        // "0", but the badge is hidden.
        numTv.text = if (size > 99) "+99" else size.toString()
    }
}
