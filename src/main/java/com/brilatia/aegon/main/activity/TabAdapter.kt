/*
 * Gives a CommonNavigator one tab per fragment of AppManagerActivity and a rounded indicator line.
 * Each tab is a TabView that holds a title and a hidden rounded badge, colored for night or day
 * theme. Its click listener switches the activity's pager to that tab's index. Titles are read
 * from tabTitleResIds at the same index, so that array must be at least as long as tabFragments.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import badge.BadgeEdge
import badge.BadgePlacement
import badge.TabView
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import compat.ColorResolver
import indicator.TabHeader
import app.pager.TabSource
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.tab.TabTitleView

class TabAdapter(
    @JvmField val activity: AppManagerActivity,
    @JvmField val navigator: CommonNavigator
) : TabSource() {

    /**
     * The count follows tabFragments, while createTab looks up tabTitleResIds with the same index.
     */
    override fun getCount(): Int = activity.tabFragments.size

    override fun createHeader(context: Context): TabHeader {
        return TabHeader(context).apply {
            // The indicator line spans half the screen width minus the value PixelSizeUtils.b gives for 32.
            val halfWidth = navigator.resources.displayMetrics.widthPixels / 2
            setLineWidth((halfWidth - PixelSizeUtils.b(32, navigator.context)).toFloat())
            setMode(2)
            setYOffset(-PixelSizeUtils.b(2, navigator.context).toFloat())
            // A radius of 999 is far larger than the 4 dp line height set below.
            setRoundRadius(999.0f)
            setColors(*ThemeUtils2.indicatorColors())
            setLineHeight(ViewUtils.dpToPx(context, 4.0f).toFloat())
        }
    }

    override fun createTab(index: Int, context: Context): TabView {
        val title = context.getString(activity.tabTitleResIds[index])

        // Обработчик событий клика по вкладке
        val listener = TabClickListener(activity, index, 0)

        val tabView = TabView(context)
        val titleView = TabTitleView(context)
        titleView.setText(title)
        titleView.setAllCaps(false)
        titleView.setPadding(
            ViewUtils.dpToPx(context, 25.0f),
            0,
            ViewUtils.dpToPx(context, 25.0f),
            0
        )
        tabView.setInnerPagerTitleView(titleView)
        // The layout params are assigned after the title has been placed in the tab view.
        titleView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Изменение размера и внутреннего отступа текстовой метки бейджа
        val badgeView = RoundTextView(context, null)
        badgeView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPixels(15.0f)
        )
        badgeView.setPadding(
            ViewUtils.dpToPx(context, 4.0f),
            0,
            ViewUtils.dpToPx(context, 4.0f),
            ViewUtils.dpToPx(context, 0.0f)
        )
        badgeView.delegate.setNormalColor(ColorResolver.getColor(context, R.color.badge_background_new))
        val delegate = badgeView.delegate
        // 0 * density + 0.5 truncates to 0, so the stroke width is always 0 px whatever the
        // density.
        delegate.strokeWidth = (0 * delegate.context.resources.displayMetrics.density + 0.5f).toInt()
        delegate.refresh()

        // Night mode reads the night colors through ColorResolver. Day mode reads the gray levels
        // directly through Resources.getColor.
        if (ThemeUtils.isNightMode(context)) {
            badgeView.setTextColor(ColorResolver.getColor(context, R.color.title_color_night))
            titleView.setSelectedColor(ColorResolver.getColor(context, R.color.tab_selected_text_color_night))
            titleView.setNormalColor(ColorResolver.getColor(context, R.color.tab_text_color_night))
        } else {
            badgeView.setTextColor(ColorResolver.getColor(context, R.color.badge_text_color))
            titleView.setSelectedColor(context.resources.getColor(R.color.gray_color_level1))
            titleView.setNormalColor(context.resources.getColor(R.color.gray_color_level4))
        }
        // Text size 16 is set here and set again on innerPagerTitleView before returning.
        titleView.setTextSize(16.0f)
        badgeView.delegate.setCornerRadiusDp(4)
        badgeView.setTextSize(10.0f)
        val delegate1 = badgeView.delegate
        delegate1.disabledEnabled = false
        delegate1.refresh()
        val delegate2 = badgeView.delegate
        delegate2.selectedEnabled = false
        delegate2.refresh()
        badgeView.gravity = Gravity.CENTER
        // The badge starts GONE, and nothing in this adapter makes it visible.
        badgeView.visibility = View.GONE

        tabView.setBadgeView(badgeView)
        // Горизонтальная позиция бейджа относительно правого края
        tabView.setXBadgeRule(BadgePlacement(BadgeEdge.RIGHT_EDGE_CENTER_X, -ViewUtils.dpToPx(context, 28.0f)))
        // Вертикальная позиция бейджа относительно верхнего края
        tabView.setYBadgeRule(BadgePlacement(BadgeEdge.TOP_EDGE_CENTER_Y, -ViewUtils.dpToPx(context, 3.0f)))
        tabView.setAutoCancelBadge(false)

        // View.setForeground exists only from API 23, so older devices get no selectable
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue,
                true
            )
            // resolveAttribute with resolveRefs true leaves the drawable's id in
            // typedValue.resourceId.
            tabView.foreground = ColorResolver.DrawableResolver.getDrawable(context, typedValue.resourceId)
        }

        tabView.setOnClickListener(listener)
        (tabView.innerPagerTitleView as TextView).setTextSize(16.0f)
        return tabView
    }
}
