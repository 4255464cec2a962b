/*
 * Carries out page actions on the native side: closing the page, opening links, and filling the
 * activity's options menu from OptionMenuItem entries parsed from the page's JSON. setOptionMenu
 * turns each entry into a menu item whose title is tinted with the page's title color. Each item
 * can also get an action view from createIconButton, and both the item and its button report
 * clicks through the same listener.
 */
package com.brilatia.aegon.web.jsbridge

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import android.graphics.Color
import android.util.TypedValue
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import serialization.JsonField

object PageApi {

    const val TAG = "PageApi"

    /**
     * One menu entry as sent by the page. showAsAction defaults to 2, which is
     * MenuItem.SHOW_AS_ACTION_ALWAYS.
     */
    class OptionMenuItem {

        @JsonField
        val id: String = ""

        @JsonField
        val title: String? = null

        @JsonField
        private val icon: String? = null

        @JsonField
        val showAsAction: Int = 2

        @JsonField
        private val padding: Int = 0

        /**
         * Returns null only when icon is null. Otherwise a button is always returned, even one
         * left without an image when the icon text matches none of the known forms.
         */
        fun createIconButton(context: Context): AppCompatImageButton? {
            if (icon == null) {
                return null
            }
            val iconSize: Int = context.resources.getDimensionPixelSize(R.dimen.action_bar_icon_size)
            val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            val appCompatImageButton = AppCompatImageButton(context)
            appCompatImageButton.setBackgroundResource(TypedValue().also { context.theme.resolveAttribute(com.yalantis.ucrop.R.attr.actionBarItemBackground, it, true) }.resourceId)
            appCompatImageButton.setLayoutParams(layoutParams)
            // padding is in dp and is rounded to the nearest pixel. For example, padding 4 at
            // density 2.75 gives 11.0 + 0.5 = 11.5, which truncates to 11.
            val dpToPx = (padding * context.resources.displayMetrics.density + 0.5f).toInt()
            appCompatImageButton.setPadding(dpToPx, dpToPx, dpToPx, dpToPx)
            // The prefix checks ignore case. http and https URLs load through ImageLoader, while
            // data URIs and "drawable:" names are resolved locally.
            if (!icon.startsWith("http://", true) &&
                !icon.startsWith("https://", true)
            ) {
                if (icon.startsWith("data:image", true)) {
                    try {
                        // The Base64 payload is whatever follows the first comma. Text with no
                        // comma throws on index 1 and is caught below, leaving the button blank.
                        // Flag 0 is Base64.DEFAULT.
                        val decodedBytes = Base64.decode(icon.split(',')[1], 0)
                        appCompatImageButton.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        AppLogger.e("PageApi", "decode base64 image failed")
                    }
                } else if (icon.startsWith("drawable:", true)) {
                    // 9 is the length of "drawable:", so "drawable:ic_close" gives "ic_close".
                    val substring = icon.substring(9)
                    var resourceId = context.getResources().getIdentifier(substring, "drawable", context.getPackageName())
                    // getIdentifier returns 0 for an unknown name, so drawableMap is tried next.
                    // When both miss, no image is set.
                    if (resourceId == 0) {
                        resourceId = drawableMap[substring] ?: 0
                    }
                    if (resourceId != 0) {
                        appCompatImageButton.setImageResource(resourceId)
                    }
                }
            } else {
                ImageLoader.loadWithOptions(context, icon, appCompatImageButton, RequestOptions().fitCenter())
            }
            return appCompatImageButton
        }
    }

    interface MenuProvider {
        fun getMenu(): Menu
    }

    fun close(activity: Activity) {
        activity.finish()
    }

    fun openUrl(activity: Activity, url: String, closeCurrent: Boolean) {
        DeepLinkHandler.jumpToPage(activity, DeepLinkHandler.LinkRequest(url), false)
        if (closeCurrent) {
            activity.finish()
        }
    }

    fun setOptionMenu(
        context: Context,
        provider: MenuProvider,
        append: Boolean,
        items: List<OptionMenuItem>,
        clickListener: (OptionMenuItem) -> Unit
    ) {
        val menu = provider.getMenu()
        // Appending keeps the existing items; otherwise the menu is rebuilt from an empty state.
        if (!append) {
            menu.clear()
        }
        // Tint color taken from the page's title color, 0 when none is set or it cannot be parsed.
        val menuColor = if (context is CommonActivity) {
            val config = context.webViewConfig
            if (config?.titleColor != null) {
                try {
                    Color.parseColor(config.titleColor)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    0
                }
            } else 0
        } else 0

        val iterator = items.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                return
            }

            val menuEntry = iterator.next()
            val title = menuEntry.title
            val menuTitle: CharSequence = if (title != null) {
                val builder = SpannableStringBuilder(title)
                if (menuColor != 0) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole title.
                    builder.setSpan(ForegroundColorSpan(menuColor), 0, builder.length, 33)
                }
                builder
            } else {
                ""
            }

            // A null title still adds an item, with empty text.
            val menuItem: MenuItem = menu.add(menuTitle)
            menuItem.setShowAsAction(menuEntry.showAsAction)
            val actionView = menuEntry.createIconButton(context)
            if (actionView != null) {
                // An action view replaces the item's default view, so it gets its own listener
                // that calls the same clickListener.
                actionView.setOnClickListener { clickListener(menuEntry) }
            }

            actionView?.setColorFilter(menuColor)
            // actionView is null when createIconButton returned null, which leaves a plain text
            // item.
            menuItem.setActionView(actionView)
            val menuIcon: Drawable? = menuItem.icon
            menuIcon?.setColorFilter(menuColor, PorterDuff.Mode.SRC_ATOP)
            // Returning true marks the click as handled.
            menuItem.setOnMenuItemClickListener { clickListener(menuEntry); true }
        }
    }

    /**
     * Fallback for "drawable:" names that getIdentifier cannot find. "ic_close_white" maps to a
     * resource with a different name, ic_close_white_24dp.
     */
    val drawableMap: Map<String, Int> = mapOf(
        "share_white" to R.drawable.share_white,
        "ic_close" to R.drawable.ic_close,
        "ic_close_white" to R.drawable.ic_close_white_24dp
    )
}
