/*
 * Binds comment media into recycler rows. Each item type gets its own layout: an image grid cell,
 * a video grid cell, a single image or a single video. convert picks a branch by item type and
 * fills that layout. The grid and single-image paths share the helpers bindImageWithTag,
 * bindLongImage and isOriginalImage, which choose between the original and the thumbnail URL.
 * Single-image rows use the size-scaled view when the image dimensions are known and fall back to
 * a fixed-height strip when they are not. The single-video path uses the externally set
 * expandController to pause any active player and to wire a play click.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.newcard.impl.AppCardFactory
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.SquareFrameLayout
import com.brilatia.aegon.widgets.imageview.MatrixScaleImageView
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.application.CommunityApplicationLike
import app.comment.entity.CommentContentItem
import app.comment.ui.CommentUtils
import app.image.ImageLoader
import app.image.ImageScaleConfig
import imagesize.ImageSizeInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import app.youtube.CommentCallback
import java.util.ArrayList

class Comment9ImageAdapter(list: ArrayList<CommentContentItem>?, val activity: Activity) : BaseMultiItemQuickAdapter<CommentContentItem, BaseViewHolder>(list) {

    /**
     * Only single-video rows read this. When it is set and has a player view, binding pauses that
     * player and attaches a play click listener to the cover.
     */
    @JvmField var expandController: CommentCallback? = null
    @JvmField var commentId: Long = 0
    @JvmField var openConfig: OpenConfigProtos.OpenConfig? = null
    var imageListener: ImageListener? = null

    init {
        // Each item type maps to its own layout. Type -1 gets the empty layout, and convert has no
        // branch for it, so such rows are inflated but never filled.
        addItemType(-1, R.layout.item_comment_empty)
        addItemType(1, R.layout.item_comment_image)
        addItemType(2, R.layout.item_comment_video)
        addItemType(3, R.layout.item_comment_image_single)
        addItemType(4, R.layout.item_comment_video_single)
    }

    /**
     * The item is asserted non-null, so a null entry in the list throws here.
     */
    public override fun convert(helper: BaseViewHolder, any: CommentContentItem?) {
        val item = any!!
        val itemType = item.itemType
        val isImage = item.isImage
        val richTextContent = item.richTextContent
        val image = item.image
        // 1: image grid, 2: video grid, 3: single image, 4: single video
        when (itemType) {
            // Plain image items in a single-image row always use the strip layout, with no size
            // check. The original URL is used only when the auto-play check on it passes;
            // otherwise the thumbnail is used.
            3 -> if (isImage) {
                if (image != null && image.original != null) {
                    val isGif = HtmlStringUtils.isGifUrl(image.original.url)
                    val url = if (HtmlStringUtils.shouldAutoPlayGif(image.original.url)) {
                        image.original.url
                    } else {
                        image.thumbnail.url
                    }
                    bindLongImage(helper, url, isGif)
                }
            } else {
                if (richTextContent != null && richTextContent.image != null && richTextContent.image.original != null) {
                    val commentImage = richTextContent.image
                    val isGif = HtmlStringUtils.isGifUrl(commentImage.original.url)
                    val show: String
                    val isSizeOk: Boolean
                    // For a GIF the size check reads the thumbnail's dimensions. For any other
                    // image it reads the original's dimensions, even though the thumbnail URL is
                    // what gets shown. For example, a still image whose original is 0x0 fails the
                    // check and falls back to the strip layout.
                    if (isGif) {
                        show = if (HtmlStringUtils.shouldAutoPlayGif(commentImage.original.url)) {
                            commentImage.original.url
                        } else {
                            commentImage.thumbnail.url
                        }
                        isSizeOk = commentImage.thumbnail.height > 0L && commentImage.thumbnail.width > 0L
                    } else {
                        show = commentImage.thumbnail.url
                        isSizeOk = commentImage.original.height > 0L && commentImage.original.width > 0L
                    }
                    if (isSizeOk) {
                        val shortScaleImageIv = helper.getView<MatrixScaleImageView>(R.id.short_scale_image_iv)
                        val longStripIv = helper.getView<ImageView>(R.id.long_strip_iv)
                        val imageTagRtv = helper.getView<RoundTextView>(R.id.image_gif_tag_rtv)
                        val longImageTagRtv = helper.getView<RoundTextView>(R.id.image_long_tag_rtv)
                        val imageFl = helper.getView<FrameLayout>(R.id.image_fl)
                        val isGif2 = HtmlStringUtils.isGifUrl(commentImage.original.url)
                        val url: String
                        val imageScaleInfo: ImageSizeInfo
                        if (isGif2) {
                            url = if (HtmlStringUtils.shouldAutoPlayGif(commentImage.original.url)) {
                                commentImage.original.url
                            } else {
                                commentImage.thumbnail.url
                            }
                            imageScaleInfo = ImageSizeInfo(mContext, commentImage.thumbnail.width.toLong(), commentImage.thumbnail.height.toLong())
                        } else {
                            url = commentImage.thumbnail.url
                            imageScaleInfo = ImageSizeInfo(mContext, commentImage.original.width.toLong(), commentImage.original.height.toLong())
                        }
                        // The long tag appears only for a long still image. A long GIF shows only
                        // the GIF tag set below.
                        val isLong = imageScaleInfo.isLong
                        if (isLong && !isGif2) {
                            longImageTagRtv.visibility = View.VISIBLE
                        } else {
                            longImageTagRtv.visibility = View.GONE
                        }
                        // Visibility and size are set in both directions because holders are
                        // recycled. bindLongImage sets the frame to full width and 150dp high, so
                        // without the reset to WRAP_CONTENT a reused holder would keep the strip
                        // size.
                        longStripIv.visibility = View.GONE
                        shortScaleImageIv.visibility = View.VISIBLE
                        imageFl.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        imageFl.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                        val requestOptions = ImageLoader.sizedRequestOptions(
                                if (ThemeUtils.isNightMode(mContext))
                                    R.color.placeholder_image_color_night
                                else
                                    R.color.placeholder_image_color)

                        // imageSize holds the width at index 0 and the height at index 1. The same
                        // pair sizes both the view and the scale transform below.
                        val size = imageScaleInfo.imageSize
                        val width = size[0]
                        val height = size[1]
                        shortScaleImageIv.viewWidth = width
                        shortScaleImageIv.viewHeight = height

                        // Long images are aligned to the top and others to the center. If
                        // ImageSizeInfo reports no positive width and height, a 0x0 centered
                        // config is used instead.
                        val scaleConfig = if (imageScaleInfo.width > 0.0f && imageScaleInfo.height > 0.0f) {
                            ImageScaleConfig(width, height,
                                    if (isLong) ImageScaleConfig.ScaleAlignment.TOP else ImageScaleConfig.ScaleAlignment.CENTER)
                        } else {
                            ImageScaleConfig(0, 0, ImageScaleConfig.ScaleAlignment.CENTER)
                        }
                        // Glide's transform returns a generic options type, so the result is cast
                        // back to RequestOptions before loading.
                        val transformedOptions = requestOptions.transform(scaleConfig) as RequestOptions
                        ImageLoader.loadWithOptions(mContext, url, shortScaleImageIv, transformedOptions)
                        imageTagRtv.visibility = if (isGif2) View.VISIBLE else View.GONE
                    } else {
                        // When the dimensions are unknown, the picture falls back to the strip
                        // layout with the URL chosen above.
                        bindLongImage(helper, show, isGif)
                    }
                }
            }
            // Grid images choose between the original and the thumbnail through isOriginalImage,
            // so the choice depends on the hosting activity and the row position. Rows whose
            // original URL is null are left unbound.
            1 -> if (isImage) {
                if (image != null && image.original != null && image.original.url != null) {
                    val url = if (isOriginalImage(helper, item)) {
                        image.original.url
                    } else {
                        image.thumbnail.url
                    }
                    bindImageWithTag(helper, url, item.extra, HtmlStringUtils.isGifUrl(image.original.url))
                }
            } else {
                if (richTextContent != null && richTextContent.image != null && richTextContent.image.original != null && richTextContent.image.original.url != null) {
                    val url = if (isOriginalImage(helper, item)) {
                        richTextContent.image.original.url
                    } else {
                        richTextContent.image.thumbnail.url
                    }
                    bindImageWithTag(helper, url, item.extra, HtmlStringUtils.isGifUrl(richTextContent.image.original.url))
                }
            }
            // Video grid cells show the tube's original cover image plus the optional extra label,
            // in the same way bindImageWithTag does for images.
            2 -> if (richTextContent != null && richTextContent.tube != null) {
                val tube = richTextContent.tube
                val extra = item.extra
                helper.getView<SquareFrameLayout>(R.id.image_square_fl)
                val url = tube!!.imageInfo.original.url
                val imageView = helper.getView<ImageView>(R.id.image_iv)
                val surplusImageRtv = helper.getView<RoundTextView>(R.id.surplus_image_rtv)
                if (!TextUtils.isEmpty(extra)) {
                    surplusImageRtv.visibility = View.VISIBLE
                    surplusImageRtv.text = extra
                } else {
                    surplusImageRtv.visibility = View.GONE
                }
                AppCardFactory.loadImage(mContext, 4, mContext, url, imageView)
            }
            4 -> if (richTextContent != null && richTextContent.tube != null) {
                val tube = richTextContent.tube
                val bgFrameLayout = helper.getView<FrameLayout>(R.id.bg_frame_layout)
                val bgImageView = helper.getView<ImageView>(R.id.bg_image_view)
                val videoView = helper.getView<ImageView>(R.id.video_view)
                val videoTimeView = helper.getView<TextView>(R.id.video_time_view)
                // The cover height comes from CommentUtils.calculateImageWidth, so it follows that
                // computed value rather than the layout's height.
                bgImageView.layoutParams.height = CommentUtils.calculateImageWidth(mContext)
                // lengthSeconds is narrowed to Int before formatting. An empty or non-numeric value
                // leaves the time blank.
                videoTimeView.text = tube!!.lengthSeconds.toIntOrNull()?.let { DateUtils.formatDuration(it) } ?: ""

                // Without imageInfo the cover stays unloaded, but the duration and the play wiring
                // above and below still run.
                val imageInfo = tube.imageInfo
                if (imageInfo != null) {
                    AppCardFactory.loadImage(mContext, 2, mContext, imageInfo.thumbnail.url, bgImageView)
                }
                // Any active player is paused before this row attaches its own play listener. With
                // no controller or no player view, this row sets no click listener and loads no
                // play icon.
                if (expandController != null && expandController?.playerView != null) {
                    expandController?.pausePlayer(true)
                    val play_icon_url = "https://static.cdn.example/images/play_icon.webp"
                    ImageLoader.loadWithOptions(CommunityApplicationLike.Companion.getContext(), play_icon_url, videoView, RequestOptions())
                    bgImageView.setOnClickListener(TubePlayClickListener(this, tube, bgFrameLayout, videoView))
                }
            }
        }
    }

    /**
     * 是否加载原图：
     * 1. shouldAutoDisplayPicture = true
     * 2. 二级评论页以外只限第一张图片
     */
    fun isOriginalImage(holder: BaseViewHolder, item: CommentContentItem): Boolean {
        // Image items read item.image, and other items read richTextContent.image.
        val originalUrl = if (item.isImage) item.image.original.url else item.richTextContent.image.original.url
        // Callers check that the original URL is non-null before calling, since the lines above
        // read it without a check. For example, outside CommentSecondActivity a row at layout
        // position 2 returns false even when the check passes, so it loads the thumbnail. Inside
        // that activity, every row follows the check alone.
        val shouldAutoDisplayPicture = HtmlStringUtils.shouldAutoPlayGif(originalUrl)
        if (activity is CommentSecondActivity) {
            return shouldAutoDisplayPicture
        }
        return shouldAutoDisplayPicture && holder.layoutPosition == 0
    }

    /**
     * Fills one grid cell. The padding is cleared, the GIF tag and extra label are toggled both
     * ways for recycled holders, and the given URL is loaded into the image view.
     */
    fun bindImageWithTag(holder: BaseViewHolder, url: String, extra: String?, isGif: Boolean) {
        val imageSquareFl = holder.getView<SquareFrameLayout>(R.id.image_square_fl)
        imageSquareFl.setPadding(0, 0, 0, 0)
        val imageView = holder.getView<ImageView>(R.id.image_iv)
        val gifTagRtv = holder.getView<RoundTextView>(R.id.image_gif_tag_rtv)
        val surplusImageRtv = holder.getView<RoundTextView>(R.id.surplus_image_rtv)
        gifTagRtv.visibility = if (isGif) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(extra)) {
            surplusImageRtv.visibility = View.VISIBLE
            surplusImageRtv.text = extra
        } else {
            surplusImageRtv.visibility = View.GONE
        }
        AppCardFactory.loadImage(mContext, 4, mContext, url, imageView)
    }

    /**
     * Switches a cell to the strip view: the scaled view and the long tag are hidden, the frame
     * spans the parent width at 150dp high, and the image loads into the strip. Single-image rows
     * use this for plain image items and for images whose size is unknown.
     */
    fun bindLongImage(holder: BaseViewHolder, url: String, isGif: Boolean) {
        val shortScaleImageIv = holder.getView<MatrixScaleImageView>(R.id.short_scale_image_iv)
        val longStripIv = holder.getView<ImageView>(R.id.long_strip_iv)
        val imageTagRtv = holder.getView<RoundTextView>(R.id.image_gif_tag_rtv)
        val longImageTagRtv = holder.getView<RoundTextView>(R.id.image_long_tag_rtv)
        val imageFl = holder.getView<FrameLayout>(R.id.image_fl)

        longStripIv.visibility =  View.VISIBLE
        shortScaleImageIv.visibility =  View.GONE
        longImageTagRtv.visibility = View.GONE
        imageTagRtv.visibility = if (isGif) View.VISIBLE else View.GONE

        imageFl.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageFl.layoutParams.height = AttrUtils.contextDpToPx(mContext, 150F)
        AppCardFactory.loadImage(mContext, 2, mContext, url, longStripIv)
    }
}
