/*
 * Builds one preview page: it reads its data from the arguments, loads the path into a PhotoView
 * with Glide, and wires the surrounding slide-detecting container to PreviewAlphaListener. That
 * listener reads previewData, imageView and alphaChangeCallback back from this fragment, so
 * onCreateView must run before any slide event, since imageView is lateinit. Video entries also
 * show the play button and open the file's properties on tap.
 */
package clean.quickclean

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.setOnClickAction
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.shell.ShellSettings
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.quickclean.QuickCleanImagePreviewData
import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.zendedex.community.R
import com.luck.picture.lib.photoview.PhotoView
import androidx.room.o_2
import fentatia.FragmentHooks
import fentatia.HookedFragment

/**
 * 展示一张图片, 包含点击, 侧滑退出功能.
 *
 */
class QuickCleanImagePreviewFragment : HookedFragment() {

    /**
     * Null until onCreateView reads the argument_data parcelable; with no data the page still
     * builds, loading an empty path.
     */
    var previewData: QuickCleanImagePreviewData? = null
    /**
     * Set from outside; receives each alpha from the slide container with the current path, or an
     * empty string when no path is known.
     */
    var alphaChangeCallback: ((Float, String) -> Unit)? = null
    lateinit var imageView: PhotoView
    lateinit var upSlideDetectFrameLayout: UpSlideDetectFrameLayout
    lateinit var playBtn: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewData = arguments?.getParcelable("argument_data")
        val view = inflater.inflate(R.layout.item_quick_clean_image, container, false)
        imageView = view.findViewById(R.id.quick_clean_image)
        playBtn = view.findViewById(R.id.quick_clean_image_play_button)

        // Only video entries get a tap action; image pages leave the PhotoView without a click
        // handler set here.
        if (previewData?.video == true) {
            playBtn.showView()
            previewData?.path?.run {
                imageView.setOnClickAction(QuickCleanImageClickListener(this@QuickCleanImagePreviewFragment, this))
            }
        } else {
            playBtn.hideView()
        }

        upSlideDetectFrameLayout = view.findViewById(R.id.quick_clean_image_container)
        upSlideDetectFrameLayout.onAlphaChangedListener = PreviewAlphaListener(this)
        val gtasteFragment: RequestBuilder<Drawable> = Glide.with(requireContext())
            .load(previewData?.path ?: "")
            .placeholder(R.mipmap.ic_launcher)
        gtasteFragment.into(imageView)

        // Only the page with index 0 can be locked, and previews built by QuickCleanViewModel
        // carry index -1, so those pages never take this branch.
        if (previewData?.index == 0) {
            // Slide is locked while the guide is between its first step and completion
            if (!ShellSettings.getDataBoolean(requireContext(), "shown_quick_clean_guide")
                && ShellSettings.getDataBoolean(requireContext(), "shown_quick_clean_guide_step1")) {
                upSlideDetectFrameLayout.enableSlide = false
            }
        }
        DatongTracker.bindElement(imageView, "preview_img", false)
        o_2.m(imageView, this.hashCode().toString())
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

}
