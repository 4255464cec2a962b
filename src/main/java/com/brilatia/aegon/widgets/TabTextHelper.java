/*
 * Fills a Material TabLayout with custom tab views and later updates their titles, text size and
 * numeric tip badges. createTabs must run first: it sets the view ids and fills tabViews, which
 * the setters read, and before that they find no tab and do nothing. setTabTitleSize walks the
 * array stored by setTabTitles, so it changes sizes only after titles were set.
 */
package com.brilatia.aegon.widgets;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.zendedex.community.R;
import com.google.android.material.tabs.TabLayout;

import java.util.regex.Pattern;

public final class TabTextHelper {
    public final TabLayout tabLayout;
    /**
     * Keyed by tab index from 0 to tabCount - 1; get returns null for other keys, which the
     * setters' null checks absorb.
     */
    public final SparseArray<TabLayout.Tab> tabViews = new SparseArray<>();
    public int titleViewId;
    public int tipViewId;
    public int tabCount = 0;
    public String[] titles;

    public TabTextHelper(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public final void createTabs(int tabCount_) {
        titleViewId = R.id.tv_tab_title;
        tipViewId = R.id.rtv_msg_tip;
        tabCount = tabCount_;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The tab's view is passed only as a parent for layout params; the inflated view is
            // not attached to it. setCustomView refreshes the tab view and its selection state.
            tab.setCustomView(LayoutInflater.from(tab.view.getContext()).inflate(R.layout.tab_layout_item, tab.view, false));
            ((TextView)tab.getCustomView().findViewById(R.id.tv_tab_title))
                    .setTextColor(tabLayout.getTabTextColors());
            // The last tab's divider is INVISIBLE rather than GONE, so it keeps its space.
            if (i == tabCount - 1) {
                tab.getCustomView().findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            // Selects the tab only if the layout was empty, so the first tab added becomes
            // selected.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            tabViews.put(i, tab);
        }
    }

    /**
     * tip must be non-null, since it is trimmed. Blank or "0" hides the badge; otherwise the
     * untrimmed tip must be digits without a leading zero, e.g. "12" shows, while "012", " 5" or
     * "abc" hide it.
     */
    public final void setTabTip(int position, String tip) {
        if (tabViews != null && tabViews.size() >= position) {
            TabLayout.Tab tab = tabViews.get(position);
            if (tab != null && tab.getCustomView() != null) {
                View tipView = tab.getCustomView().findViewById(tipViewId);
                RoundTextView TabTipView = (RoundTextView) tipView;
                if (TextUtils.isEmpty(tip.trim()) || (tip.trim()).equals("0")) {
                    TabTipView.setVisibility(View.GONE);
                } else {
                    Pattern pattern = Pattern.compile("[1-9]\\d*");
                    if (pattern.matcher(tip).matches()) {
                        TabTipView.setVisibility(View.VISIBLE);
                        tip = com.google.firebase.b_2.g(tip, false);
                        TabTipView.setText(tip);
                    } else {
                        TabTipView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sets the badge's corner radius in dp through its delegate; assumes the tab's custom view
     * holds the tip id.
     */
    public final void setTabTipCorner(int corner, int position) {
        if (tabViews != null && tabViews.size() >= position) {
            TabLayout.Tab tab = tabViews.get(position);
            if (tab != null && tab.getCustomView() != null) {
                View tipView = tab.getCustomView().findViewById(tipViewId);
                RoundTextView tabTipView = (RoundTextView) tipView;
                tabTipView.getDelegate().setCornerRadiusDp(corner);
            }
        }
    }

    /**
     * Keeps the array for setTabTitleSize; titles beyond the created tabs find no tab and are
     * skipped.
     */
    public final void setTabTitles(String... titles_) {
        titles = titles_;
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            if (tabViews != null && tabViews.size() >= i) {
                TabLayout.Tab tab = tabViews.get(i);
                if (tab != null && tab.getCustomView() != null) {
                    View textView = tab.getCustomView().findViewById(titleViewId);
                    TextView titleView = (TextView) textView;
                    titleView.setText(title);
                }
            }
        }
    }

    public final void setTabTitleSize(int size) {
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                if (tabViews != null && tabViews.size() >= i) {
                    TabLayout.Tab tab = tabViews.get(i);
                    if (tab != null && tab.getCustomView() != null) {
                        View textView = tab.getCustomView().findViewById(titleViewId);
                        TextView titleView = (TextView) textView;
                        // setTextSize with a plain number uses scaled sp units, so e.g. 14 means
                        // 14sp.
                        titleView.setTextSize(size);
                    }
                }
            }
        }
    }
}
