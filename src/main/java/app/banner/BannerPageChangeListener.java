/*
 * Banner ViewPager listener that swaps indicator dot images when a page is selected and forwards
 * every pager callback to an optional delegate.
 */
package app.banner;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public ViewPager.OnPageChangeListener delegate;
    public ArrayList<ImageView> indicators;
    /**
     * Index 1 holds the image for the selected dot and index 0 the image for the others, so both
     * entries must exist.
     */
    public int[] indicatorImages;

    @Override
    public final void onPageScrollStateChanged(int state) {
        // A null delegate is allowed, and the callback is then dropped.
        if (this.delegate != null) {
            this.delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.delegate != null) {
            this.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        int currentItem;
        // With 3 dots and i = 1, dot 1 gets indicatorImages[1] and dots 0 and 2 get
        // indicatorImages[0]; i must be a valid index into indicators, and an empty list changes
        // nothing.
        for (currentItem = 0; currentItem < this.indicators.size(); currentItem++) {
            this.indicators.get(i).setImageResource(this.indicatorImages[1]);
            if (i != currentItem) {
                this.indicators.get(currentItem).setImageResource(this.indicatorImages[0]);
            }
        }
        // The delegate hears about the selection only after the dots have been updated.
        if (this.delegate != null) {
            this.delegate.onPageSelected(i);
        }
    }
}
