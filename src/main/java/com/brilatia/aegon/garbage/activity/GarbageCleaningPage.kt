/*
 * A frame layout that shows how much has been cleaned, split into a number and a unit, plus a
 * status line. The constructor inflates the page, looks up its children and starts loading the
 * background image. Cleaning progress comes in as a RubbishHolder or a raw byte count and is
 * formatted into the two text views. The notification path shows a plain count instead.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.garbage.view.GarbageCleaningView
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import app.image.ImageLoader
import logging.Logger
import tmsdk.fg.module.cleanV2.RubbishHolder

class GarbageCleaningPage : FrameLayout {
    /**
     * Resolved lazily and assumed present, while the other children are nullable, so a missing
     * size view only skips its update.
     */
    private val cleaningStatusTv: TextView by lazy { findViewById(R.id.cleaning_status) }
    private val cleaningSizeTv: TextView?
    private val cleaningSizeUnitTv: TextView?
    val garbageCleaningView: GarbageCleaningView?
    private lateinit var garbageCleaningViewBg: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_clean, this)
        cleaningSizeTv = findViewById(R.id.cleaning_size)
        cleaningSizeUnitTv = findViewById(R.id.cleaning_size_unit)
        garbageCleaningView = findViewById(R.id.garbage_cleaning_view)
        garbageCleaningViewBg = findViewById(R.id.garbage_cleaning_view_bg)
        ImageLoader.loadWithOptions(
            context,
            "https://assets.example/images/cleaning_bg.webp",
            garbageCleaningViewBg,
            ImageLoader.roundedRequestOptions(R.drawable.default_special_app_icon)
        )
    }

    /**
     * Reads the size of the rubbish files cleaned so far from the holder and passes it to the Long
     * overload.
     */
    fun setCleanProcess(rubbishHolder: RubbishHolder) {
        rubbishHolder.run {
            setCleanProcess(getCleanRubbishFileSize())
        }
    }

    fun setCleanProcess(process: Long) {
        // The result must hold a space between number and unit, and sizeArr[1] throws if it has
        // none. A string such as "12.5 MB" gives "12.5" and "MB".
        val sizeDescription = GarbageSizeUtils.formatSize(process, "0.#")
        val sizeArr = sizeDescription.split(" ")
        LOG.info("on clean process change size." + sizeArr[0])
        cleaningSizeTv?.text = sizeArr[0]
        cleaningSizeUnitTv?.text = sizeArr[1]
    }

    fun setNotificationCleanProcess(process: Long) {
        // Shows the raw count with an empty unit and switches the status text to the
        // notification-cleaning string.
        cleaningSizeTv?.text = process.toString()
        cleaningSizeUnitTv?.text = ""
        cleaningStatusTv.setText(R.string.notification_cleaning)
    }

    fun setCustomImages(images: List<Any>) {
        // Does nothing when the layout has no cleaning view.
        garbageCleaningView?.customImages = images
    }

    companion object {
        private val LOG = Logger("Garbage|GarbageCleaningPage")
    }
}
