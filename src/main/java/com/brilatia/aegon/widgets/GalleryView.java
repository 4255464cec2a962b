/*
 * A full-size ViewPager with a row of indicator dots laid over it, pinned near the bottom edge.
 * setItems appends pages to the shared items list, which the inner adapter reads directly, then
 * builds one dot per page and starts auto-play. Auto-play posts a runnable that advances one page
 * every 5 seconds and reschedules itself until currentTime reaches maxTime. The page-change
 * listener widens and brightens the dot for the selected page, shrinks the previous one, and
 * restarts the timer when a drag begins. currentIndex carries the highlighted dot from one
 * selection to the next.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends FrameLayout {
    public final ViewPager viewPager;
    public final LinearLayout dotContainer;
    public Runnable task;
    /**
     * This is the same list object the adapter uses as its views, so appending here changes the
     * adapter's count; setItems only appends, so repeated calls accumulate pages.
     */
    public final ArrayList<View> items = new ArrayList<>();
    /**
     * When showDots is true, this holds one dot per page in page order, and onPageSelected indexes
     * it by page position; when showDots is false it stays empty.
     */
    public final ArrayList<View> dots = new ArrayList<>();

    public boolean autoPlay = true;
    public boolean showDots = true;

    public static final int START_INDEX = 0;

    /**
     * A selected dot is drawn at alpha 0.1 and 8dp wide, an unselected one at alpha 0.05 and 4dp
     * wide.
     */
    public final float selectedAlpha = 0.1f;
    public final float unselectedAlpha = 0.05f;
    /**
     * Starts at 0 to match the dot that setItems highlights first.
     */
    public int currentIndex;

    /**
     * Caps the number of auto-advances; with the default Integer.MAX_VALUE there is effectively no
     * cap. currentTime counts advances and is only ever incremented.
     */
    public int maxTime = Integer.MAX_VALUE;
    public int currentTime = 0;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(getContext());
        addView(viewPager, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotContainer = new LinearLayout(getContext());
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);
        // The dot row is as tall as the aegon_dp_20 dimension and sits 49dp above the bottom edge.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.aegon_dp_20));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = AttrUtils.dpToPx(49.f);
        addView(dotContainer, params);
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Takes effect at the runnable's next check, so lowering it below currentTime stops auto-play
     * after the pending post runs.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public final class GalleryPagerAdapter extends PagerAdapter {
        public List<View> views;
        public ViewPager pager;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            ViewParent parent = view.getParent();
            if (parent != null) {
                pager.removeView(view);
            }
            pager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are detached only when there are more than two. With one or two pages they
            // stay in the pager, and instantiateItem re-attaches them. The modulo keeps the index
            // inside the list.
            if (views.size() > 2) {
                View view = views.get(position % views.size());
                pager.removeView(view);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public final void setItems(ArrayList<View> views, boolean autoPlay, boolean showDots) {
        // The flags are set first because the dot loop and startAutoPlay below read them.
        this.autoPlay = autoPlay;
        this.showDots = showDots;
        items.addAll(views);
        // Only the first call creates the adapter and registers the listener. Later calls just
        // notify it, so the listener is never added twice.
        if (this.viewPager.getAdapter() == null) {
            GalleryPagerAdapter adapter = new GalleryPagerAdapter();
            adapter.views = items;
            adapter.pager = viewPager;
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }

        dotContainer.removeAllViews();
        dots.clear();
        // With showDots false the loop breaks at once and no dots exist. With 3 pages and dots on,
        // dot 0 is 8dp wide at alpha 0.1 and dots 1 and 2 are 4dp wide at alpha 0.05, each with
        // 2dp margins on both sides and 4dp high.
        for (int index = START_INDEX; index < items.size(); index++) {
            if (!this.showDots) {
                break;
            }
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dotParams.height = AttrUtils.dpToPx(4.0f);
            int margin = AttrUtils.dpToPx(2.0f);
            dot.setBackground(getResources().getDrawable(R.drawable.gallery_point));
            if (index == START_INDEX) {
                dot.setAlpha(selectedAlpha);
                dotParams.width = AttrUtils.dpToPx(8.0f);
            } else {
                dot.setAlpha(unselectedAlpha);
                dotParams.width = AttrUtils.dpToPx(4.0f);
            }
            dotParams.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(dotParams);
            dots.add(dot);
            dotContainer.addView(dot);
        }
        // Restarting here lets the timer see the new page count.
        startAutoPlay();
    }

    public final void startAutoPlay() {
        // Any pending post is cancelled before anything else, so at most one runnable is queued.
        // Because this happens even when autoPlay is false, calling it with autoPlay off stops the
        // timer.
        removeCallbacks(task);
        if (!autoPlay) {
            return;
        }
        task = new Runnable() {
            @Override
            public void run() {
                // Once the cap is reached the runnable returns without rescheduling. For example,
                // with maxTime 3, pages advance three times and then stop.
                if (currentTime >= maxTime) {
                    return;
                }
                currentTime++;
                // The last page wraps back to page 0. Otherwise the index simply moves up by one.
                if (viewPager.getCurrentItem() == items.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                // Each run schedules the next one, which makes the timer repeat.
                startAutoPlay();
            }
        };
        // A single page or none is never auto-advanced. Otherwise the next move comes 5000 ms
        // later.
        if (items.size() > 1) {
            postDelayed(task, 5 * 1000);
        }
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The modulo maps the position into the items range before it is used to index dots.
            int realPosition = position % items.size();
            if (!showDots) {
                currentIndex = realPosition;
                return;
            }
            // The new dot grows to 8dp at the selected alpha. The old dot at currentIndex is then
            // shrunk to 4dp, and currentIndex is updated so the next selection knows which dot to
            // shrink.
            ViewGroup.LayoutParams layoutParams = dots.get(realPosition).getLayoutParams();
            layoutParams.width = AttrUtils.dpToPx(8.0f);
            dots.get(realPosition).setAlpha(selectedAlpha);
            dots.get(realPosition).setLayoutParams(layoutParams);

            layoutParams = dots.get(currentIndex).getLayoutParams();
            layoutParams.width = AttrUtils.dpToPx(4.0f);
            dots.get(currentIndex).setAlpha(unselectedAlpha);
            dots.get(currentIndex).setLayoutParams(layoutParams);
            currentIndex = realPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // state 1: the user started dragging, so the auto-play timer is restarted
            if (state == 1) {
                startAutoPlay();
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }
    };
}
