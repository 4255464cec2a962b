package com.brilatia.aegon.main.mainfragment;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.BaseActivity;
import params.SearchParams;

/**
 * On each page change, pushes the community fragment's scene id into the host activity's search
 * params. Hosts that are not a BaseActivity are left alone.
 */
public final class CommunityPageChangeListener implements ViewPager.j_2 {

    public final CommunityFragment owner;


    public CommunityPageChangeListener(CommunityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void Y(int state) {
    }

    @Override
    public final void o(float positionOffset, int positionOffsetPixels, int position) {
    }

    @Override
    public final void u0(int position) {

        CommunityFragment fragment = this.owner;

        FragmentActivity fragmentActivity = fragment.hostActivity;
        if ((fragmentActivity instanceof BaseActivity)) {

            SearchParams searchParams = ((BaseActivity) fragmentActivity).searchParams;

            searchParams.scene = fragment.getSceneId();

            ((BaseActivity) fragment.hostActivity).onSceneChanged(searchParams);
        }
    }
}
