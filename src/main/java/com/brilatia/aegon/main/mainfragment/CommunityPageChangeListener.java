package com.brilatia.aegon.main.mainfragment;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.BaseActivity;
import params.SearchParams;

/**
 * On each page selection, recomputes the owning community fragment's scene id and passes it to the
 * host activity through its search parameters. Scroll callbacks are ignored.
 */
public final class CommunityPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CommunityFragment owner;


    public CommunityPageChangeListener(CommunityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {

        CommunityFragment fragment = this.owner;

        FragmentActivity fragmentActivity = fragment.hostActivity;
        if ((fragmentActivity instanceof BaseActivity)) {

            SearchParams searchParams = ((BaseActivity) fragmentActivity).searchParams;

            // The activity's own searchParams object is changed in place before onSceneChanged, so
            // the activity reads the new scene from the same instance.
            searchParams.scene = fragment.getSceneId();

            ((BaseActivity) fragment.hostActivity).onSceneChanged(searchParams);
        }
    }
}
