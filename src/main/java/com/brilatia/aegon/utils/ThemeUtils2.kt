/*
 * Supplies toolbar, status bar, tab layout and icon colors from theme attributes and color
 * resources, and tints drawables, menus and toolbars with them. Each color choice turns on
 * needCloseMultiTheme, held by a ThemeState delegate and set true at init, and most also on the
 * night_theme_v2 preference. With the flag true and night off, icons and titles use black_90 and
 * the navigation icon gray_color_level1; otherwise white. applyToolbarTheme sets background and
 * text colors, colors ActionMenuItemView text, calls tintToolbar, then tints the navigation icon.
 */
package com.brilatia.aegon.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.CommunityMainActivity
import com.google.android.gms.internal.ads.ThemeState
import com.brilatia.aegon.helper.prefs.AppPreferences
import logging.Logger2

@Suppress("MemberVisibilityCanBePrivate")
@SuppressLint("StaticFieldLeak")
object ThemeUtils2 {

    private val multiThemeState = ThemeState()

    /**
     * Reads and writes go through ThemeState's getValue and setValue, and only this object can set
     * it.
     */
    var needCloseMultiTheme: Boolean by multiThemeState
        private set

    private val logger = Logger2("MultiThemeLog|ColorsHolderLog")

    /**
     * Taken once when the object initializes, so the application context must exist before
     * ThemeUtils2 is first touched.
     */
    val appContext: Context = CommunityApplicationLike.getContext()

    init {
        // This is the only assignment in the object, and the setter is private.
        needCloseMultiTheme = true
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int): Drawable {
        // DrawableCompat.wrap can return a different object from the one passed, so callers must
        // use the returned drawable.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    @JvmStatic
    fun tintMenuIcons(color: Int, menu: Menu?) {
        if (menu == null) return
        for (i in 0 until menu.size()) {
            menu.getItem(i)?.apply {
                // Items without an icon keep a null icon.
                icon = icon?.let { tintDrawable(it, color) }
            }
        }

    }

    @JvmStatic
    fun tintToolbar(toolbar: Toolbar?) {
        if (toolbar == null) return

        val menu = toolbar.menu ?: return
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // The item is fetched again and iconTintColor is read per item, so the preference is
            // read once for each tinted icon.
            if (item.icon != null) {
                val iconItem = menu.getItem(i)
                val color = iconTintColor
                iconItem?.apply {
                    icon = icon?.let { tintDrawable(it, color) }
                }
            }
            if (item.actionView != null) {
                val actionItem = menu.getItem(i)
                val color = iconTintColor
                actionItem?.apply {
                    (actionView as? AppCompatImageButton)?.let {

                        it.setColorFilter(color)
                        actionView = it
                    }
                }
            }
        }
    }


    /**
     * Resources.getColor is called without a theme, so the color comes from resources alone.
     */
    @JvmStatic
    val grayColor: Int get() = appContext.resources.getColor(R.color.gray_color_level1)

    /**
     * Read on every access with false as default, so a changed setting shows on the next color
     * lookup.
     */
    @JvmStatic
    val isNightTheme
        get() = AppPreferences(appContext)
            .getBoolean2("night_theme_v2", false)

    /**
     * 背景和字体的时候, 同时指定.
     */
    fun applyToolbarTheme(toolbar: Toolbar?, activity: Activity? = null) {
        if (toolbar == null) return

        // The activity only affects the background; title and icon colors always come from
        // appContext.
        val context = activity ?: appContext

        toolbar.setBackgroundColor(getToolbarBackgroundColor(context))
        toolbar.setTitleTextColor(titleTextColor)
        toolbar.setSubtitleTextColor(titleTextColor)
        toolbar.elevation = 0f

        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ActionMenuView) {
                for (j in 0 until child.childCount) {
                    // Only ActionMenuItemView children of an ActionMenuView get the title color;
                    // icons are tinted afterwards by tintToolbar.
                    if (child.getChildAt(j) is ActionMenuItemView) {
                        (child.getChildAt(j) as ActionMenuItemView).apply {
                            setTextColor(titleTextColor)
                        }
                    }
                }
            }
        }
        tintToolbar(toolbar)

        // Any exception while tinting the navigation icon is swallowed, keeping the theming
        // already applied.
        try {
            val navDrawable = toolbar.navigationIcon
            if (navDrawable != null) {
                val colorId =
                        if (needCloseMultiTheme && isNightTheme.not()) R.color.gray_color_level1 else R.color.white
                toolbar.navigationIcon = tintDrawable(navDrawable,
                    ContextCompat.getColor(appContext, colorId))
            }
        } catch (ignored: Exception) {
        }
    }

    fun getToolbarBackgroundColor(context: Context? = null): Int {
        val context1 = context ?: appContext
        return AttrUtils.getThemeColor(
            if (needCloseMultiTheme) {
                // The check uses the original argument, so a null context never matches
                // CommunityMainActivity and gets action_bar_color, while context1 resolves the
                // attribute.
                if (context is CommunityMainActivity) {
                    R.attr.window_light_background
                } else {
                    R.attr.action_bar_color
                }
            } else {
                // With the flag false, colorPrimary from the uCrop R class is resolved in the
                // context's theme.
                com.yalantis.ucrop.R.attr.colorPrimary
            },
            context1
        )
    }

    val iconTintColor: Int
        get() {
            // Same rule as titleTextColor: black_90 only when the flag is true and night is off.
            val colorId =
                    if (needCloseMultiTheme && isNightTheme.not()) R.color.black_90 else R.color.white
            return ContextCompat.getColor(appContext, colorId)
        }

    val titleTextColor: Int
        get() {
            val colorId =
                    if (needCloseMultiTheme && isNightTheme.not()) R.color.black_90 else R.color.white
            return ContextCompat.getColor(appContext, colorId)
        }

    fun getStatusBarColor(context: Context? = null): Int {
        val context1 = context ?: appContext
        return AttrUtils.getThemeColor(
            if (needCloseMultiTheme) {
                // As for the toolbar, the main activity gets window_light_background; others get
                // status_bar_color.
                if (context is CommunityMainActivity) R.attr.window_light_background else R.attr.status_bar_color
            } else {
                com.yalantis.ucrop.R.attr.colorPrimaryDark
            },
            context1
        )
    }

    fun getTabLayoutBackgroundColor(context: Context? = null): Int {
        val context1 = context ?: appContext
        return AttrUtils.getThemeColor(
            if (needCloseMultiTheme) {
                // The context's class does not matter here; only the flag picks the attribute.
                R.attr.new_tab_layout_bg
            } else {
                com.yalantis.ucrop.R.attr.colorPrimary
            },
            context1
        )
    }

}
