/*
 * Shows an app icon inside a RoundBorderLayout, with a default-icon placeholder layered above the
 * icon image. Each loading method derives a cache key (package name, title, url, resource id
 * string or TextHolder text) and reads the IconConfig styling for it from AppIconCache. It then
 * either calls showIcon with an IconInfo already cached under that key, or loads a bitmap into an
 * AppIconTarget built with that key. showIcon sets the border colour, applies zoom and background,
 * and hides the placeholder once the drawable is ready. GIF urls skip styling and load straight
 * into the image view.
 */
package com.brilatia.aegon.widgets.app_icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.config2.IconConfig
import app.image.ImageLoader
import logging.Logger
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.bumptech.glide.request.target.Target as i_2
import kotlinx.coroutines.launch
import theme.ThemeStyle

class AppIconView(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {

  companion object {
    val LOG = Logger("AppIconView")
    /**
     * Shared by every instance and never cancelled in this class, so coroutines launched from
     * setIconFromDrawable run on the main thread and are not tied to any one view's lifetime.
     */
    val iconScope = kotlinx.coroutines.MainScope()

    /**
     * Keys the target by the TextHolder text or by the model's toString, so resource id 42 gets
     * key "42", the same string loadResourceIcon looks up in the cache; title and url are left
     * empty.
     */
    private fun createLoadTarget(view: AppIconView, model: Any): AppIconTarget {
      val key = if (model is TextHolder) model.text.toString() else model.toString()
      return AppIconTarget(view, model, "", key, "")
    }
  }

  val appIconView = ImageView(context)
  private val containerBgView = RoundBorderLayout(context)
  private val placeholderView = ImageView(context).apply {
    setImageResource(R.drawable.default_app_icon)
  }

  /**
   * Once setBorderColor has been called, the theme-based colour from updateBorderColor is never
   * applied over it.
   */
  private var borderColorSet = false
  /**
   * Only showIcon reads this, to decide whether to show the placeholder before loading; resetIcon
   * shows it regardless.
   */
  private var showPlaceholder = true
  private var iconStyle: IconConfig? = null

  /**
   * The placeholder is added after the icon so it draws on top; both sit inside the rounded
   * container and are clipped to its corners.
   */
  init {
    addView(containerBgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val frameLp = ViewGroup.LayoutParams.MATCH_PARENT to ViewGroup.LayoutParams.MATCH_PARENT
    containerBgView.addView(appIconView, frameLp.first, frameLp.second)
    containerBgView.addView(placeholderView, frameLp.first, frameLp.second)
  }

  fun setBorderColor(borderColor: Int) {
    containerBgView.setBorderColor(borderColor)
    borderColorSet = true
  }

  fun setBorderRadius(radius: Float) {
    containerBgView.setBorderRadius(radius)
  }

  fun setBorderWidth(width: Float) {
    containerBgView.setBorderWidth(width)
  }

  fun resetIcon() {
    appIconView.setImageDrawable(null)
    placeholderView.visibility = View.VISIBLE
  }

  /**
   * Load the icon from app detail info
   */
  fun loadAppDetailIcon(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?, showPlaceholder: Boolean = true) {
    // Stored before the null checks, so the flag changes even when nothing gets loaded.
    this.showPlaceholder = showPlaceholder
    if (appDetailInfo == null) return
    if (appDetailInfo.icon == null && (appDetailInfo.iconUrl == null || appDetailInfo.iconUrl.isEmpty())) return
    iconStyle = AppIconCache.getIconInfo(appDetailInfo.packageName)
    // Prefers the original image url, then the thumbnail, then iconUrl.
    val url = when {
      appDetailInfo.icon?.original != null -> appDetailInfo.icon.original.url
      appDetailInfo.icon?.thumbnail != null -> appDetailInfo.icon.thumbnail.url
      !TextUtils.isEmpty(appDetailInfo.iconUrl) -> appDetailInfo.iconUrl
      else -> ""
    }
    // Case-insensitive substring test, so a url like a/b.GIF?s=1 also counts as a GIF.
    val isGif = url?.contains(".gif", true) ?: false
    if (isGif) {
      loadGifIcon(url ?: "")
    } else {
      // containsKey guards the lookup, and IconInfo(false) is used only when the key maps to null.
      if (AppIconCache.iconInfoCache.containsKey(appDetailInfo.packageName)) {
        val specialInfo = AppIconCache.iconInfoCache[appDetailInfo.packageName] ?: AppIconCache.IconInfo(false)
        showIcon(url, specialInfo)
      } else {
        prepareImageView()
        val target = AppIconTarget(
          this,
          url,
          appDetailInfo.title,
          appDetailInfo.packageName,
          url
        )
        ImageLoader.getRequestManager(context)
          .asBitmap().load(url).into(target)
      }
    }
  }

  /**
   * Load an icon from a resource id
   */
  fun loadResourceIcon(imgVesId: Int) {
    // The cache is looked up by the resource id as a string.
    if (AppIconCache.iconInfoCache.containsKey(imgVesId.toString())) {
      val specialInfo = AppIconCache.iconInfoCache[imgVesId.toString()] ?: AppIconCache.IconInfo(false)
      showIcon(imgVesId, specialInfo)
    } else {
      val loadTarget = createLoadTarget(this, imgVesId)
      ImageLoader.getRequestManager(context)
        .asBitmap().load(imgVesId).into(loadTarget)
    }
  }

  /**
   * Load gif icon
   */
  private fun loadGifIcon(url: String) {
    // Neither iconStyle nor showPlaceholder is used here. The placeholder is hidden only on
    // success, so a failed GIF keeps showing the default icon.
    if (!borderColorSet) {
      updateBorderColor()
    }
    appIconView.scaleType = ImageView.ScaleType.FIT_XY
    ImageLoader.getRequestManager(context).load(url)
      .listener(object : AppIconLoadListener() {
        override fun d(data: Drawable?, target: i_2<Drawable>?) {
          placeholderView.visibility = View.GONE
        }
      })
      .into(appIconView)
  }

  /**
   * Show an icon from a drawable, scaled to the measured size of this view
   */
  fun setIconFromDrawable(packageName: String, drawable: Drawable) {
    // A BitmapDrawable is used as is, an adaptive icon is rendered at its intrinsic size, and any
    // other drawable is handed to Glide unstyled. The bitmap is then scaled to this view's
    // measured size: a 192x192 bitmap in a 48x48 view gets scale 0.25 on both axes. Any exception
    // before the launch falls back to a plain Glide load with the placeholder hidden.
    try {
      iconStyle = AppIconCache.getIconInfo(packageName)
      prepareImageView()
      val bmp = if (drawable is BitmapDrawable) {
        drawable.bitmap
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable) {
        val bitmap = Bitmap.createBitmap(
          drawable.intrinsicWidth,
          drawable.intrinsicHeight,
          Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bitmap
      } else {
        placeholderView.visibility = View.GONE
        ImageLoader.getRequestManager(context).load(drawable)
          .into(appIconView)
        return
      }
      val originalWidth = bmp.width
      val originalHeight = bmp.height
      val scaleWidth = measuredWidth * 1f / originalWidth
      val scaleHeight = measuredHeight * 1f / originalHeight
      val matrix = Matrix()
      matrix.postScale(scaleWidth, scaleHeight)
      val result = Bitmap.createBitmap(bmp, 0, 0, originalWidth, originalHeight, matrix, true)
      // Exceptions inside the coroutine are not caught by the surrounding try; they go to the
      // IconInfoExceptionHandler, and if computeIconInfo throws, showIcon is not reached.
      iconScope.launch(IconInfoExceptionHandler("")) {
        val info = result.computeIconInfo("")
        showIcon(result, info)
      }
    } catch (e: Exception) {
      placeholderView.visibility = View.GONE
      ImageLoader.getRequestManager(context).load(drawable).into(appIconView)
    }
  }

  /**
   * Load the icon from the given url
   */
  fun loadIcon(icon: String?) {
    loadIconUrl(icon)
  }

  /**
   * Load the icon of app, the parameter is icon url
   */
  fun loadIconUrl(
    icon: String?,
    title: String? = "",
    showPlaceholder: Boolean = true
  ) {
    val url = icon ?: ""
    this.showPlaceholder = showPlaceholder
    val isGif = url.isNotEmpty() && url.contains(".gif", true)
    if (isGif) {
      loadGifIcon(url)
    } else {
      // The key is the title when it is non-empty, otherwise the url; loadIcon passes no title, so
      // its key is always the url.
      val pkgName = if (title.isNullOrEmpty()) {
        url
      } else {
        title
      } ?: ""
      iconStyle = AppIconCache.getIconInfo(pkgName)
      if (AppIconCache.iconInfoCache.containsKey(pkgName)) {
        val specialInfo = AppIconCache.iconInfoCache[pkgName] ?: AppIconCache.IconInfo(false)
        showIcon(url, specialInfo)
      } else {
        prepareImageView()
        val target = AppIconTarget(
          this,
          url,
          "",
          pkgName,
          url
        )
        ImageLoader.getRequestManager(context).asBitmap()
          .load(url).into(target)
      }
    }
  }

  fun setAppIcon(appIcon: TextHolder) {
    iconStyle = AppIconCache.getIconInfo(appIcon.text)
    if (AppIconCache.iconInfoCache.containsKey(appIcon.text)) {
      val specialInfo = AppIconCache.iconInfoCache[appIcon.text] ?: AppIconCache.IconInfo(false)
      showIcon(appIcon, specialInfo)
    } else {
      val loadTarget = createLoadTarget(this, appIcon)
      ImageLoader.getRequestManager(context).asBitmap()
        .load(appIcon).into(loadTarget)
    }
  }

  fun setAppDetailInfo(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?) {
    loadAppDetailIcon(appDetailInfo)
  }

  /**
   * An IconConfig, when present, overrides the special flag. An unparseable background falls back
   * to white, and zoomScale is a percentage, so 80 scales by 0.8 about the centre, while zero or
   * null leaves the identity matrix. Without a config, special icons shrink to 0.9 and others keep
   * scale 1. Pivots use integer halves of the measured size, so a 49px width pivots at 24.
   */
  private fun applyIconStyle(isSpecial: Boolean) {
    val matrix = Matrix()
    appIconView.scaleType = ImageView.ScaleType.MATRIX
    val pivotX = measuredWidth / 2
    val pivotY = measuredHeight / 2
    if (iconStyle != null) {
      if (!TextUtils.isEmpty(iconStyle?.background)) {
        try {
          appIconView.setBackgroundColor(Color.parseColor(iconStyle?.background))
        } catch (e: IllegalArgumentException) {
          appIconView.setBackgroundColor(Color.WHITE)
        }
      }
      if ((iconStyle?.zoomScale ?: -1) > 0) {
        val zoomScale: Float = iconStyle?.zoomScale?.toFloat()?.div(100) ?: 0f
        matrix.setScale(zoomScale, zoomScale, pivotX.toFloat(), pivotY.toFloat())
      }
    } else {
      if (isSpecial) {
        appIconView.setBackgroundColor(-0x1)
        matrix.setScale(0.9f, 0.9f, pivotX.toFloat(), pivotY.toFloat())
      } else {
        appIconView.setBackgroundColor(0)
        matrix.setScale(1f, 1f, pivotX.toFloat(), pivotY.toFloat())
      }
    }
    appIconView.imageMatrix = matrix
  }

  /**
   * Relies on the layout params already set by addView in init. It switches back to FIT_XY and
   * shows the default icon while the bitmap request is pending.
   */
  private fun prepareImageView() {
    val imgParams = appIconView.layoutParams
    imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    appIconView.layoutParams = imgParams
    appIconView.scaleType = ImageView.ScaleType.FIT_XY
    appIconView.setImageResource(R.drawable.default_app_icon)
  }

  /**
   * The style is applied before loading and again when the drawable arrives, using the measured
   * size at that time. Only String, TextHolder, Int and Bitmap models are loaded; any other model
   * gets the border and style but no image. Errors raised while starting the request are logged,
   * not thrown.
   */
  fun showIcon(model: Any, info: AppIconCache.IconInfo) {
    if (showPlaceholder) {
      placeholderView.visibility = View.VISIBLE
    }
    if (!borderColorSet) {
      updateBorderColor()
    }
    applyIconStyle(info.isSpecial)
    if (model is String || model is TextHolder || model is Int || model is Bitmap) {
      try {
        ImageLoader.getRequestManager(context).load(model)
          .listener(object : AppIconLoadListener() {
            override fun d(data: Drawable?, target: i_2<Drawable>?) {
              applyIconStyle(info.isSpecial)
              placeholderView.visibility = View.GONE
            }
          })
          .into(appIconView)
      } catch (e: Exception) {
        LOG.error("AppIconView loadImg:error", e)
      }
    }
  }

  /**
   * Passes a colour resource id that RoundBorderLayout resolves at draw time: the Night theme gets
   * white_10, others get black_10. borderColorSet stays false, so the theme is checked again on
   * each showIcon.
   */
  private fun updateBorderColor() {
    val borderColorRes = if (AppPreferences(context).getTheme() == ThemeStyle.Night) {
      R.color.white_10
    } else {
      R.color.black_10
    }
    containerBgView.setBorderColor(borderColorRes)
  }
}
