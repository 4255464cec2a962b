/*
 * Store screen with a single pager page and no tab strip. onCreate keeps only the first entry of
 * the page config's "top" list and builds a MainPagerAdapter over that one-item list. onCreateView
 * attaches the adapter right away instead of waiting for a first-visible call. Each visible call
 * asks the dynamic popup manager to show a popup if one is ready.
 */
package com.brilatia.aegon.main.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager;
import com.brilatia.aegon.widgets.viewpager.CustomViewPager;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import fentatia.FragmentHooks;
import logging.LogTags;
import mainpager.MainPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Lazy;

public class StoreFragment extends PageOneFragment {

    static {
        String tag = LogTags.TAG;
    }

    @Override
    public final boolean isMyFragment(){
        return true;
    }

    /**
     * Holds at most one config. It stays empty when the page config is missing or its top list is
     * empty, which leaves the pager with no pages.
     */
    public final ArrayList<OpenConfigProtos.OpenConfig> storeConfigs = new ArrayList<>();
    public CustomViewPager storeViewPager;
    public MainPagerAdapter storeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigBaseProtos.PageConfig pageConfig = ClientConfigManager.getInstance(appContext).getPageConfig();

        OpenConfigProtos.OpenConfig[] topConfigs = null;
        if (pageConfig != null) {
            topConfigs = pageConfig.top;
        }
        OpenConfigProtos.OpenConfig[] openConfigs = null;
        // Only the first entry is copied. A top list of three configs gives storeConfigs holding
        // just top[0].
        if ((topConfigs != null) && (topConfigs.length > 0)) {
            openConfigs = new OpenConfigProtos.OpenConfig[1];
            openConfigs[0] = topConfigs[0];
        }
        if (openConfigs != null) {
            Collections.addAll(this.storeConfigs, openConfigs);
        }
        this.storeAdapter = new MainPagerAdapter(this.getChildFragmentManager(), this.storeConfigs);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_main_store, container, false);
        this.storeViewPager = (CustomViewPager) localView.findViewById(R.id.store_view_pager);
        // One page is kept alive on each side, which covers the single page this pager holds.
        this.storeViewPager.setOffscreenPageLimit(1);
        this.storeViewPager.setAdapter(this.storeAdapter);
        FragmentHooks.onFragmentViewCreated(this, localView);
        return localView;
    }

    @Override
    public final void onVisible() {

        super.onVisible();

        // requireActivity throws if the fragment is not attached. This runs after super.onVisible
        // has done its own work.
        DynamicPopupManager.InstanceProvider.getInstance().showPopupIfReady(this.requireActivity());
    }

    @Override
    public final String getPageTag() {
        return "page_store";
    }
}
