package com.brilatia.clean.widget

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brilatia.clean.activity.CleanMode
import com.brilatia.clean.activity.VideoImageCleanFileListActivity
import com.zendedex.community.R
import java.io.File

/**
 * A card of the picture and video cleaners: the title and total size of one kind of files (gallery,
 * screenshots, screen recordings, cache or duplicates), the first few of them as thumbnails, and a
 * button that opens the list of all of them. Hidden while the kind has no files.
 */
open class PictureVideoGarbagePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class PreviewType {
        IMAGE_GALLERY,
        IMAGE_SCREENSHOT,
        IMAGE_CACHE,
        IMAGE_DUPLICATE,
        VIDEO_GALLERY,
        VIDEO_SCREEN_RECORD,
    }

    /**
     * data: the total size and the files (File or path) of the kind; reportPosition orders the
     * card in reports.
     */
    class PreviewData(
        val data: Pair<Long, List<*>>,
        val title: String,
        val isVideo: Boolean,
        val reportFunctionName: String,
        val reportPosition: Int,
        val type: PreviewType,
    )

    val titleTv: TextView
    val sizeTv: TextView
    val imagesContainer: LinearLayout
    var isVideo = false
        protected set
    var reportFunctionName = ""
        protected set
    var previewType: PreviewType? = null
        protected set
    @set:JvmName("setFilesValue")
    var files: List<File> = emptyList()
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_picture_video_garbage_preview, this, true)
        titleTv = findViewById(R.id.picture_video_garbage_preview_title)
        sizeTv = findViewById(R.id.picture_video_garbage_preview_size)
        imagesContainer = findViewById(R.id.picture_video_garbage_preview_container)
        findViewById<View>(R.id.picture_video_garbage_preview_btn).setOnClickListener { openFileList(files) }
        visibility = View.GONE
    }

    fun bindData(previewData: PreviewData) {
        isVideo = previewData.isVideo
        reportFunctionName = previewData.reportFunctionName
        previewType = previewData.type
        titleTv.text = previewData.title
        sizeTv.text = Formatter.formatFileSize(context, previewData.data.first)
        setFiles(previewData.data.second.mapNotNull {
            when (it) {
                is File -> it
                is String -> File(it)
                else -> null
            }
        })
    }

    /** Shows the first MAX_PREVIEW files as thumbnails. */
    fun setFiles(files: List<File>) {
        this.files = files
        visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
        val preview = files.take(MAX_PREVIEW)
        imagesContainer.removeAllViews()
        for (file in preview) {
            val image = ImageView(context)
            image.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(file).into(image)
            imagesContainer.addView(image)
        }
        onPreviewLoaded(preview, files.size > preview.size)
    }

    /** Called after the thumbnails were laid out; hasMore tells that not all files are shown. */
    protected open fun onPreviewLoaded(previewImages: List<File>, hasMore: Boolean) {
    }

    /** Opens the list page of all the files of this card. */
    protected open fun openFileList(files: List<File>) {
        VideoImageCleanFileListActivity.cleanFiles = files
        val intent = Intent(context, VideoImageCleanFileListActivity::class.java)
        intent.putExtra("source", (if (isVideo) CleanMode.VIDEO_CLEAN else CleanMode.IMAGE_CLEAN).name)
        intent.putExtra("title", titleTv.text.toString())
        intent.putExtra("report_function", reportFunctionName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val MAX_PREVIEW = 4

        /** Side of a thumbnail, in pixels (72dp). */
        @JvmStatic
        val itemSize: Int
            get() = (72 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
