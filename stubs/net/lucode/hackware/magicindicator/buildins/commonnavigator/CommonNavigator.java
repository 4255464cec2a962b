package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.pager.PositionCallback;
import app.pager.TabSource;
import indicator.TabHeader;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
 * the common navigator. It lays out the adapter's tab views in a row (scrollable, or sharing the
 * width in adjust mode), draws the adapter's line header under the selected tab, and tells each
 * tab view when it is selected, deselected, entered or left. The adapter type is the app's own
 * copy of the navigator adapter (app.pager.TabSource).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    public LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private TabHeader header;
    private TabSource adapter;
    private boolean adjustMode;
    private boolean reselectWhenLayout = true;
    private int currentIndex;
    private int lastIndex = -1;
    private boolean attached;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public TabSource getAdapter() {
        return adapter;
    }

    public void setAdapter(TabSource adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
        }
        currentIndex = 0;
        lastIndex = -1;
        if (attached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isReselectWhenLayout() {
        return reselectWhenLayout;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        this.reselectWhenLayout = reselectWhenLayout;
    }

    public TabHeader getPagerIndicator() {
        return header;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        content.addView(titleContainer, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        header = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.createTab(i, getContext());
            if (tab == null) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                // Every tab gets weight 1 in adjust mode, while the library asks its adapter for
                // each tab's weight (1 by default).
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView(tab, lp);
        }
        header = adapter.createHeader(getContext());
        if (header != null) {
            indicatorContainer.addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(Math.min(currentIndex, Math.max(count - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        moveHeader(currentIndex, 0f);
        // The selection is redone only when the bounds changed, whatever the scroll state; the
        // library's navigator redoes it on each layout while the pager is idle.
        if (reselectWhenLayout && changed) {
            lastIndex = -1;
            select(currentIndex);
        }
    }

    /** Puts the header line under tab index, moved offset (0..1) of the way to the next tab. */
    private void moveHeader(int index, float offset) {
        if (header == null || titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return;
        }
        View from = titleContainer.getChildAt(index);
        View to = index + 1 < titleContainer.getChildCount() ? titleContainer.getChildAt(index + 1) : from;
        float l = from.getLeft() + (to.getLeft() - from.getLeft()) * offset;
        float r = from.getRight() + (to.getRight() - from.getRight()) * offset;
        header.setTabBounds(l, r);
    }

    private PositionCallback tabAt(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View child = titleContainer.getChildAt(index);
        return child instanceof PositionCallback ? (PositionCallback) child : null;
    }

    /** Marks index selected: it is entered fully, every other tab is left and deselected. */
    private void select(int index) {
        int count = getCount();
        currentIndex = index;
        if (lastIndex == index) {
            return;
        }
        lastIndex = index;
        for (int i = 0; i < count; i++) {
            PositionCallback tab = tabAt(i);
            if (tab == null) {
                continue;
            }
            if (i == index) {
                tab.onPageTransition(i, count, 1f, false);
                tab.onPageSelected(i, count);
            } else {
                tab.onPageScrolled(i, count, 1f, false);
                tab.onPageChanged(i, count);
            }
        }
        moveHeader(index, 0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        // The tab row is never scrolled here to follow the pager or the selection, unlike the
        // library's navigator, so in scroll mode a tab past the visible width stays off screen
        // until the user scrolls the row.
        moveHeader(position, positionOffset);
        int count = getCount();
        PositionCallback current = tabAt(position);
        PositionCallback next = tabAt(position + 1);
        if (positionOffset > 0f && current != null && next != null) {
            current.onPageScrolled(position, count, positionOffset, true);
            next.onPageTransition(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            select(position);
        }
    }

    /**
     * The state is ignored in this stub, whereas the library's navigator keeps it and uses it when
     * sending enter and leave events and when redoing the selection on layout.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        lastIndex = -1;
        if (attached) {
            init();
        }
    }
}
