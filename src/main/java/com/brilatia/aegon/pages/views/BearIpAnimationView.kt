/*
 * A vertical, centered layout that shows a state picture above a hint line, where one integer
 * state picks the image, the hint text and whether the hint is shown. Styled attributes and
 * setters only store the state, size and hint until the view is attached, and onAttachedToWindow
 * then applies them through updateState. resolveValue maps a state and a key to a value, and when
 * there is no network it uses state 5 for the image and text. setCompoundDrawables loads the
 * chosen image through Fresco, does nothing while the view is not shown, and ignores a request
 * that repeats the last resource.
 */
package com.brilatia.aegon.pages.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.brilatia.aegon.utils.NetworkUtils
import com.zendedex.community.R
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import app.clean.DensityUtils

class BearIpAnimationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    companion object {
        /**
         * 默认状态
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Inflates the layout first, so the lazy view lookups below find their children on first use.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_bear_ip_view, this)

    }

    /**
     * The view is looked up on first access rather than at construction, and the delegated
     * properties below read through these lazies.
     */
    private val ipImageLazy = lazy {
        this.findViewById<SimpleDraweeView>(R.id.iv_ip_image)
    }

    private val hintTextLazy = lazy {
        this.findViewById<TextView>(R.id.tv_hint_text)
    }

    /**
     * Current state code. When online, the default 0 gives the first image and the load_no_data
     * hint.
     */
    private var state = DEFAULT_STATE

    /**
     * Image size in dp, or -10 for 120dp and -20 for 72dp, as setIpImageSize reads it.
     */
    private var ipImageSize = -10

    /**
     * A hint set by the caller that, when non-null, replaces the state's default text.
     */
    private var hint: String? = null
    /**
     * The last String URL or Int drawable id handed to Fresco, kept so that a repeated load can be
     * skipped.
     */
    private var lastResource: Any? = null

    private val hintText: TextView by hintTextLazy
    private val ipImage: SimpleDraweeView by ipImageLazy

    /**
     * Reads styleable indices 2, 1 and 0 as state, image size and hint. This block must stay after
     * the field declarations: Kotlin runs initializers in source order, so if it were placed above
     * them the defaults would overwrite the styled values.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BearIpAnimationView)
        state = typedArray.getInt(2, state)
        ipImageSize = typedArray.getInt(1, ipImageSize)
        hint = typedArray.getString(0)
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the values stored while detached, since updateState and setText only touch child
        // views once the view is attached.
        updateState(state, ipImageSize)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // An image skipped while hidden is loaded once the view is shown.
        if (isAttachedToWindow && isShown) {
            setCompoundDrawables(resolveValue(state, "ip_image"))
        }
    }

    /**
     * Resolves the string resource and passes it to setText(String?), so the text also becomes the
     * stored hint.
     */
    fun setText(@StringRes strRes: Int) {
        val text = context.getString(strRes)
        setText(text)
    }

    fun setTextColor(@ColorInt colorInt: Int){
        hintText.setTextColor(colorInt)
    }

    /**
     * 更新新状态
     * @param state 状态值
     * @param ipImageSize 图片尺寸 单位：dp
     */
    fun updateState(
        state: Int,
        ipImageSize: Int
    ) {
        // Both values are stored first, so a call made before attachment still takes effect in
        // onAttachedToWindow.
        this.state = state
        this.ipImageSize = ipImageSize
        if (isAttachedToWindow) {
            hintText.visibility = resolveValue(
                state,
                "hint_display"
            ) as Int
            hintText.text = resolveValue(state, "hint_text") as String
            // The size is set before the image is requested, because setCompoundDrawables uses the
            // current layout width and height as Fresco resize options.
            setIpImageSize(ipImageSize)
            setCompoundDrawables(resolveValue(state, "ip_image"))
        }
    }

    fun setText(hint: String?) {
        this.hint = hint
        // Only the hint changes here; the image and its size stay as they are.
        if (isAttachedToWindow) {
            hintText.visibility = resolveValue(
                state,
                "hint_display"
            ) as Int
            hintText.text = resolveValue(state, "hint_text") as String
        }
    }

    private fun setIpImageSize(ipImageSize: Int) {
        val layoutParams = ipImage.layoutParams
        // Any other value, such as 0 or -5, leaves the layout params unchanged.
        if (ipImageSize == -10) {
            val size = DensityUtils.dp2px(context, 120)
            layoutParams.width = size
            layoutParams.height = size
            ipImage.layoutParams = layoutParams
        } else if (ipImageSize == -20) {
            val size = DensityUtils.dp2px(context, 72)
            layoutParams.width = size
            layoutParams.height = size
            ipImage.layoutParams = layoutParams
        } else if (ipImageSize > 0) {
            val size = DensityUtils.dp2px(context, ipImageSize)
            layoutParams.width = size
            layoutParams.height = size
            ipImage.layoutParams = layoutParams
        }
    }

    /**
     * 获取指定状态码对应的Key的值
     * @param stateCode 状态码
     * @param type 类型：ip_image、hint_text 或 hint_display
     * @return 返回对应状态值，如果[type]不是定义类型则始终返回Int(-1)
     */
    fun resolveValue(stateCode: Int, type: String): Any {
        // Only the image and the text depend on the network: when offline, state 0 resolves as 5,
        // while hint_display keeps the code it was given.
        var state = stateCode
        if (type == "ip_image" || type == "hint_text") {
            /** 检测一下网络状态 */
            if (!NetworkUtils.isNetworkConnected(context)) {
                state = 5
            }
        }

        return when (type) {
            "ip_image" -> {
                when (state) {
                    0 -> {
                        "https://static.cdn.example/images/dy7mWCMT.webp"
                    }
                    1 -> {
                        "https://static.cdn.example/images/QqUDRfxj.webp"
                    }
                    2 -> {
                        "https://static.cdn.example/images/Pg3bBmFF.webp"
                    }
                    3 -> {
                        "https://static.cdn.example/images/Hx2GgcmZ.webp"
                    }
                    4 -> {
                        "https://static.cdn.example/images/9fbz57p3.webp"
                    }
                    // The offline image uses the remote URL only when Fresco already holds it in
                    // the small or the default disk cache, checked in that order. Otherwise it
                    // returns the bundled drawable id, so callers may receive either a String or
                    // an Int.
                    5 -> {
                        val path = "https://static.cdn.example/images/502yJQEd.webp"
                        val pipelineFactory = ImagePipelineFactory.getInstance()
                        java.util.Objects.requireNonNull(pipelineFactory, "ImagePipelineFactory was not initialized!")
                        val imagePipeline = pipelineFactory.imagePipeline
                        val imageUri = Uri.parse(path)
                        val isInDiskCacheSmall =
                            imagePipeline.isInDiskCacheSync(imageUri, ImageRequest.CacheChoice.SMALL)
                        if (isInDiskCacheSmall || imagePipeline.isInDiskCacheSync(imageUri, ImageRequest.CacheChoice.DEFAULT)) {
                            path
                        } else {
                            R.drawable.state_no_network
                        }
                    }
                    100 -> {
                        "https://static.cdn.example/images/kWh6MI1Z.webp"
                    }
                    1001 -> {
                        "https://static.cdn.example/images/5vS2jRuw.webp"
                    }
                    1002 -> {
                        "https://static.cdn.example/images/BFQuAKYY.webp"
                    }
                    else -> {
                        "https://static.cdn.example/images/dy7mWCMT.webp"
                    }
                }
            }
            "hint_text" -> {
                // A non-null hint wins for every state. Otherwise states 4 and 5 have their own
                // strings, and all other states share load_no_data.
                hint ?: when (state) {
                    4 -> {
                        context.getString(R.string.no_coupons_available)
                    }
                    5 -> {
                        context.getString(R.string.headline_no_data_tv)
                    }
                    else -> {
                        context.getString(R.string.load_no_data)
                    }
                }
            }
            "hint_display" -> {
                // For example, state 1001 with no hint gives GONE, the same state with hint
                // "Retry" gives VISIBLE, and state 0 always gives VISIBLE. Unknown keys return -1,
                // so the casts in updateState and setText depend on passing only the three known
                // keys.
                if ((hint == null || hint?.isEmpty() == true)
                    && (state == 1001 || state == 1002 || state == 100)
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            else -> {
                -1
            }
        }
    }

    /**
     * @param resource 可以是 String 或者 Int
     */
    private fun setCompoundDrawables(resource: Any) {
        // A hidden view loads nothing, and onVisibilityChanged requests the image again once the
        // view is shown.
        if (!isShown) return
        val lastDrawable = lastResource
        // Returns early only when the type matches the last request and the value is equal, so an
        // Int id never matches a String URL.
        if (resource is Int && lastDrawable is Int && resource == lastDrawable
            || resource is String && lastDrawable is String && TextUtils.equals(
                resource,
                lastDrawable
            )
        ) return
        lastResource = resource
        try {
            val lp = ipImage.layoutParams
            val request = when (resource) {
                is Int -> {
                    // A drawable id becomes a res URI with the id as its path.
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.Builder()
                            .scheme("res")
                            .path(resource.toString())
                            .build()
                    )
                }
                is String -> {
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(resource))
                }
                else -> {
                    // Any other type throws here and is caught below, which hides the image.
                    throw NullPointerException("setCompoundDrawables res is other")
                }
            }.apply {
                setResizeOptions(ResizeOptions(lp.width, lp.height))
                setProgressiveRenderingEnabled(true)
            }.build()

            ipImage.controller = Fresco.newDraweeControllerBuilder()
                .apply {
                    setImageRequest(request)
                    setAutoPlayAnimations(true)
                    // Passing the current controller lets Fresco reuse it rather than build a new
                    // one.
                    setOldController(ipImage.controller)
                }
                .build()
            ipImage.visibility = VISIBLE
        } catch (e: Exception) {
            // Any failure while building the request or the controller hides the image instead of
            // propagating.
            ipImage.visibility = GONE
        }
    }
}
