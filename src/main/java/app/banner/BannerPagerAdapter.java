/*
 * Pager adapter for a looping banner: when looping it reports 300 times the real item count and
 * maps each virtual page back to a real item by modulo, building a new holder and view for each
 * page. finishUpdate keeps the CBLoopViewPager off the two outermost virtual pages by jumping to
 * the positions it reports as first and last. The page view itself is the key object, so
 * isViewFromObject compares identity and destroyItem just removes it.
 */
package app.banner;

import android.view.View;
import android.view.ViewGroup;

import com.brilatia.aegon.widgets.banner.CBLoopViewPager;
import com.zendedex.community.R;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public final class BannerPagerAdapter<T> extends PagerAdapter {
    public List<T> items;
    /**
     * Last page view the pager passed to setPrimaryItem.
     */
    public Object currentObject;
    public ViewHolderCreator holderCreator;
    public CBLoopViewPager viewPager;
    public boolean looping;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    // Moves the pager off the outermost pages onto their inner equivalents.
    @Override
    public final void finishUpdate(ViewGroup container) {
        int i = this.viewPager.getCurrentItem();
        if (i == 0) {
            i = this.viewPager.getFristItem();
        } else if (i == getCount() - 1) {
            i = this.viewPager.getLastItem();
        }
        // An IllegalStateException from the jump is swallowed, and the pager stays where it was.
        try {
            this.viewPager.setCurrentItem(i, false);
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final int getCount() {
        int i;
        int realCount = realCount();
        if (this.looping) {
            // For example, 4 real items give 1200 virtual pages, and an empty or null list gives
            // 0.
            i = realCount * 300;
        } else {
            i = realCount;
        }
        return i;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        int position;
        int realCount = realCount();
        // This guards the modulo against division by zero; position 0 is then used, but nothing
        // gets bound.
        if (realCount == 0) {
            position = 0;
        } else {
            // For example, with 4 items virtual page 1199 maps to 1199 % 4 = 3.
            position = i % realCount;
        }
        BannerViewHolder createHolder = (BannerViewHolder) this.holderCreator.createHolder();
        View createView = createHolder.createView(viewGroup.getContext());
        // The holder is stored on its view under this tag key, so the view carries its holder.
        createView.setTag(R.string.cb_page_adapter_tab, createHolder);
        List<T> list = this.items;
        // A null or empty list leaves the new view unbound, but it is still added to the
        // container.
        if (!(list == null || list.isEmpty())) {
            createHolder.bindView(position, viewGroup.getContext(), list.get(position));
        }
        viewGroup.addView(createView);
        return createView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        this.currentObject = obj;
    }

    public final int realCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }
}
