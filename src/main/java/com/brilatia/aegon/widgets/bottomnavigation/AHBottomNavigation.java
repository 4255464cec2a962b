/*
 * Draws a horizontal row of tab items from the items list, colours each item by whether it is
 * selected, and reports taps and exposures. Callers fill items. Each size change calls
 * rebuildItemViews, which discards all child views and adds a placeholder and a LinearLayout. It
 * then inflates one view per item at an equal share of the width and finishes with
 * updateItemStates. updateItemStates redraws the icon, title colour, red dot and VIP badge from
 * each item's fields, so a selection change only flips the selected flags and calls it again.
 * items and itemViews are paired by index.
 */
package com.brilatia.aegon.widgets.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.ViewUtils;
import com.zendedex.community.R;
import com.community.main.me.vip.VipTabBadgeTheme;

import logging.Logger2;
import drawables.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bottom navigation bar with selectable items, notification dots and a VIP text badge.
 */
public class AHBottomNavigation extends FrameLayout {

    public static final String TAG = "AHBottomNavigation";
    public static final Logger2 LOG = new Logger2("AHBottomNavigationLog|MainTabLog");
    /**
     * Null until the first rebuild and replaced on every rebuild, so a held reference goes stale
     * after the next one.
     */
    public LinearLayout container;
    /**
     * Inflated item views in the same order as items, cleared and refilled on each rebuild.
     */
    public final ArrayList<View> itemViews = new ArrayList<>();

    /**
     * Tab data, where index i pairs with itemViews index i; updateItemStates assumes items has at
     * least as many entries as itemViews.
     */
    public final ArrayList<BottomNavItem> items = new ArrayList<>();
    public OnTabSelectedListener tabSelectedListener;

    /**
     * Tint for the selected item's icon and title, read from the theme at construction and
     * replaced by setAccentColor.
     */
    public int selectedColor;
    public int unselectedColor;
    /**
     * Set only by setDefaultBackgroundColor; until then each rebuild uses the theme's
     * window_light_background colour.
     */
    private boolean hasDefaultBackgroundColor;
    private int defaultBackgroundColor;
    public final int bottomNavHeight;
    public final Context context;


    /**
     * Height and both tint colours are read once here, so later theme changes reach the bar only
     * through the setters.
     */
    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bottomNavHeight = (int) context.getResources().getDimension(R.dimen.bottom_navigation_height);
        selectedColor = ViewUtils.getThemeColor(R.attr.main_tab_selected_color, context);
        unselectedColor = ViewUtils.getThemeColor(R.attr.main_tab_unselected_color, context);

        // ViewCompat.setElevation takes pixels, so the shadow is 8 px at any density. Clipping is
        // turned off so children may draw outside their bounds.
        ViewCompat.setElevation(this, 8.0F);
        setClipChildren(false);
        setClipToPadding(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomNavHeight));
    }

    /**
     * Hides the image badge and shows the VIP text badge when vipLevel >= 0.
     */
    public final void updateVipBadge(int vipLevel, View itemView) {
        // An item layout lacking either badge view is left untouched.
        ImageView badge = itemView.findViewById(R.id.bottom_navigation_vip_badge);
        TextView badgeText = itemView.findViewById(R.id.bottom_navigation_vip_badge_text);
        if (badge == null || badgeText == null) {
            return;
        }
        // The image badge is always hidden and its drawable dropped, so this method only ever
        // shows the text badge.
        badge.setVisibility(GONE);
        badge.setImageDrawable(null);
        if (vipLevel >= 0) {
            badgeText.setVisibility(VISIBLE);
            badgeText.setText(VipTabBadgeTheme.badgeLabel(vipLevel));
            VipTabBadgeTheme.INSTANCE.apply(getContext(), badgeText, vipLevel);
        } else {
            // Negative levels such as -1 hide the text and clear its background and paint shader.
            badgeText.setVisibility(GONE);
            badgeText.setBackground(null);
            badgeText.getPaint().setShader(null);
        }
    }

    /**
     * Sends one exposure event per item view as it is built. position is one-based, so index 0
     * reports 1. red_point is 1 when the item shows a dot and 2 otherwise. A null entry is
     * reported as error_position with no red_point, and an index outside items throws from
     * ArrayList.get.
     */
    public final void trackItemExposure(int i, View itemView) {
        HashMap<String, Object> extraParams = new HashMap<>();
        BottomNavItem bottomNavItem = items.get(i);
        extraParams.put("bottom_nav_button_id", bottomNavItem == null ? "error_position" : bottomNavItem.id);
        extraParams.put("position", i + 1);
        if (bottomNavItem != null) {
            extraParams.put("red_point", bottomNavItem.hasRedPoint ? 1 : 2);
        }
        DatongTracker.trackElement(itemView, "bottom_nav_button", extraParams, false);
    }

    /**
     * Called from onSizeChanged and from each colour setter. It throws away all views and their
     * click listeners, while selection lives in items and survives.
     */
    public final void rebuildItemViews() {
        removeAllViews();
        itemViews.clear();
        setBackgroundColor(hasDefaultBackgroundColor ? defaultBackgroundColor : ViewUtils.getThemeColor(R.attr.window_light_background, context));
        // Added before the container so it lies beneath it in the frame's drawing order; both span
        // the full width at bar height.
        View placeholder = new View(context);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomNavHeight));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomNavHeight);
        addView(container, containerParams);
        setupItems(container, (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        post(() -> {
            updateBottomBackground();
        });
    }

    private void updateBottomBackground() {
        // background set in rebuildItemViews
    }

    /**
     * Valid indices run from 0 to size-1; anything else logs a warning and returns null instead of
     * throwing.
     */
    public final BottomNavItem getItem(int index) {
        if (index < 0 || index > items.size() - 1) {
            String message = "The position is out of bounds of the items (" + items.size() + " elements)";
            Log.w(TAG, message);
            return null;
        }
        return items.get(index);
    }

    /**
     * Returns null before the first rebuild or when setupItems returned early, because the
     * container is then null or empty.
     */
    public final View getItemView(int index) {
        if (container == null || index < 0 || index >= container.getChildCount()) {
            return null;
        }
        return container.getChildAt(index);
    }

    private void setupItems(ViewGroup container, LayoutInflater inflater) {
        // Width minus horizontal padding. It is 0 before the first layout, so no item views are
        // made then and the next onSizeChanged builds them.
        int totalActiveWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (totalActiveWidth == 0 || items.isEmpty()) {
            return;
        }

        // Each item gets an equal share, truncated by the int cast: 1000 px over 3 items gives
        // 333.33, so each view gets 333 px and 1 px is left over.
        double itemWidth = (double) totalActiveWidth / items.size();

        for (int index = 0; index < items.size(); index++) {
            // Inflating against this with attachToRoot false builds the view without adding it
            // here; it is then added to container with explicit parameters.
            View v = inflater.inflate(R.layout.main_bottom_navigation_item, this, false);

            ViewGroup bottom_navigation_container = v.findViewById(R.id.bottom_navigation_container);
            // Horizontal padding is zeroed while the layout's top and bottom padding are kept.
            bottom_navigation_container.setPadding(0, bottom_navigation_container.getPaddingTop(), 0, bottom_navigation_container.getPaddingBottom());

            LayoutParams params = new LayoutParams((int) itemWidth, bottomNavHeight);
            container.addView(v, params);

            trackItemExposure(index, v);

            itemViews.add(v);
            // The listener keeps this index, so it targets whichever item sits at that position in
            // items.
            v.setOnClickListener(new TabClickListener(this, index));
        }

        updateItemStates();
    }

    /**
     * Synchronized on this instance. It reads items by the itemViews index and throws if items has
     * fewer entries.
     */
    public final synchronized void updateItemStates() {

        for (int index = 0; index < itemViews.size(); index++) {
            View itemView = itemViews.get(index);
            BottomNavItem item = items.get(index);
            boolean isCurrentSelectedTab = item.selected;

            ViewGroup bottom_navigation_icon_ll = itemView.findViewById(R.id.bottom_navigation_icon_ll);
            ViewGroup bottom_navigation_big_icon_ll = itemView.findViewById(R.id.bottom_navigation_big_icon_ll);

            // Only the small icon group is used; the big icon group is hidden for every item.
            bottom_navigation_icon_ll.setVisibility(View.VISIBLE);
            bottom_navigation_big_icon_ll.setVisibility(GONE);

            ImageView iconView = itemView.findViewById(R.id.bottom_navigation_icon);
            TextView titleView = itemView.findViewById(R.id.bottom_navigation_title);
            View notificationView = itemView.findViewById(R.id.bottom_navigation_notification);
            // Selected items use checkedIcon with selectedColor, and others use icon with
            // unselectedColor. If a drawable cannot be loaded, the icon view keeps its previous
            // image while the title is still recoloured.
            if (isCurrentSelectedTab) {
                Drawable drawable = DrawableUtils.getDrawable(context, item.checkedIcon);
                if (null != drawable) {
                    ViewUtils.setTintedDrawable(iconView, drawable, selectedColor);
                }
                titleView.setTextColor(selectedColor);
            } else {
                Drawable drawable = DrawableUtils.getDrawable(context, item.icon);
                if (null != drawable) {
                    ViewUtils.setTintedDrawable(iconView, drawable, unselectedColor);
                }
                titleView.setTextColor(unselectedColor);
            }
            titleView.setText(item.title);
            // The red dot view is optional in the layout and is skipped when absent.
            if (null != notificationView) {
                if (item.hasRedPoint) {
                    notificationView.setVisibility(View.VISIBLE);
                } else {
                    notificationView.setVisibility(View.GONE);
                }
            }
            updateVipBadge(item.vipLevel, itemView);
        }
    }

    //
    // Properties
    //

    /**
     * Returns count of bottom menu items.
     */
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Sets listener for menu buttons click
     *
     * @param listener OnTabSelectedListener
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    //
    // Events
    //

    @Override
    public final Parcelable onSaveInstanceState() {
        // Only the superclass state is wrapped; the selection and items are not written to the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * Accepts both the bundle written above and a bare state passed from elsewhere.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("superState");
            super.onRestoreInstanceState(superState);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Every size change, including the first layout, rebuilds all item views for the new width.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildItemViews();
    }

    //
    // Public methods
    //

    /**
     * Selects the specified bottom menu item by its position.
     *
     * @param position Position to be selected.
     */
    public void setCurrentItem(int position) {

        // Out-of-range positions are ignored silently. The listener runs before any flag changes,
        // with wasSelected true when the item was already selected, and in that case nothing is
        // redrawn.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        BottomNavItem item = items.get(position);

        if (item.selected) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(position, true);
            }
            return;
        }
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, false);
        }

        // The loop clears every other flag, so exactly one item ends up selected.
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            item.selected = position == i;
        }
        item = items.get(position);
        item.selected = true;
        updateItemStates();
    }

    /**
     * Sets accent color of bottom menu items
     *
     * @param color Accent color
     */
    public void setAccentColor(@ColorInt int color) {
        // This triggers a full rebuild rather than a recolour, so exposure events fire again for
        // every item.
        selectedColor = color;
        rebuildItemViews();
    }


    /**
     * Sets color of bottom menu items in inactive state
     *
     * @param color color
     */
    public void setInactiveColor(@ColorInt int color) {
        unselectedColor = color;
        rebuildItemViews();
    }

    /**
     * Overrides the theme background for this and all later rebuilds; no call here returns to the
     * theme colour.
     */
    public void setDefaultBackgroundColor(@ColorInt int color) {
        defaultBackgroundColor = color;
        hasDefaultBackgroundColor = true;
        rebuildItemViews();
    }

    /**
     * Listener triggered when new menu item is selected
     */
    public interface OnTabSelectedListener {

        /**
         * Called when specific menu button triggered
         *
         * @param position Position of selected item
         * @param wasSelected Whether the item was already selected
         */
        void onTabSelected(int position, boolean wasSelected);
    }

    /**
     * Counts the items before the first selected one. With the third of four selected it returns
     * 2; with none selected it returns items.size(), here 4, which is not a valid index.
     */
    public int getNowNavigationPosition() {
        int position = 0;
        for (BottomNavItem item : items) {
            if (item.selected) {
                break;
            }
            position++;
        }
        return position;
    }

}
