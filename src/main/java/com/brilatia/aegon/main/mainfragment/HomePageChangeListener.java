package com.brilatia.aegon.main.mainfragment;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.proto.nano.OpenConfigProtos;
import logging.Logger2;
import params.SearchParams;

import java.util.List;

/**
 * Follows page changes in a BaseTabHomeFragment; it is attached in onFirstVisible, after the
 * adapter. On each selection it refreshes the host's options menu and updates the event id when
 * the tab config has event info. It saves the position under "home_position" when the page is a
 * HomeFragment, and reports the new scene id through the host's search parameters.
 */
public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseTabHomeFragment owner;

    public HomePageChangeListener(BaseTabHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        ViewPager viewPager = owner.viewPager;
        int pos = viewPager.getCurrentItem();
        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            boolean isPageOne = adapter.instantiateItem(viewPager, pos) instanceof PageOneFragment;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        Logger2 logger = BaseTabHomeFragment.logger;
        BaseTabHomeFragment baseTabHomeFragment = this.owner;
        // Makes the host rebuild its options menu for the newly selected page.
        baseTabHomeFragment.hostActivity.invalidateOptionsMenu();
        List<OpenConfigProtos.OpenConfig> list = baseTabHomeFragment.openConfigs;
        // Only configs that carry eventInfoV2 trigger updateScene. A tab without it keeps the
        // previous event id.
        if (list != null && list.get(position) != null && baseTabHomeFragment.openConfigs.get(position).eventInfoV2 != null) {
            baseTabHomeFragment.updateScene(true);
        }
        if ((baseTabHomeFragment.pagerAdapter.getItem(position) instanceof HomeFragment)) {
            baseTabHomeFragment.prefs.putInt2(position, "home_position");
        }
        FragmentActivity fragmentActivity = baseTabHomeFragment.hostActivity;
        if ((fragmentActivity instanceof BaseActivity)) {
            SearchParams searchParams = ((BaseActivity) fragmentActivity).searchParams;
            // The scene id comes from the owner's getSceneId, which asks the current page when it
            // is a PageStatsSource.
            searchParams.scene = baseTabHomeFragment.getSceneId();
            ((BaseActivity) baseTabHomeFragment.hostActivity).onSceneChanged(searchParams);
        }
    }
}
