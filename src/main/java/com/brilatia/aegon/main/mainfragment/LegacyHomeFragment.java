/*
 * Home page whose tabs come from the "top" list of the client page config. It calls m1_2.m and
 * m1_2.n with PageType.Store on visibility changes, depending on the current CMS page's scene id.
 * storeVisible pairs the two: the invisible call can fire only after a visible call.
 */
package com.brilatia.aegon.main.mainfragment;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.google.android.gms.internal.ads.m1_2;
import logging.LogTags;
import app.page.PageType;

import kotlin.Lazy;

@Deprecated
public class LegacyHomeFragment extends BaseTabHomeFragment {

    static {
        String tag = LogTags.TAG;
    }

    @Override
    public final boolean isMyFragment(){
        return true;
    }

    public boolean storeVisible = false;

    @Override
    public final OpenConfigProtos.OpenConfig[] getTabConfigs() {
        ConfigBaseProtos.PageConfig pageConfig = ClientConfigManager.getInstance(this.appContext).getPageConfig();
        if (pageConfig != null) {
            return pageConfig.top;
        }
        return null;
    }

    @Override
    public final void onVisible() {
        super.onVisible();

        // Tabs are restyled on every visible call, after super.onVisible has updated the event id.
        setupTabTextStyle();

        DynamicPopupManager.InstanceProvider.getInstance().showPopupIfReady(requireActivity());

        Fragment fragment = getCurrentFragment();

        if ((fragment instanceof CMSFragment)) {
            long sceneId = ((CMSFragment) fragment).getSceneId();
            // The visible side accepts scene id 6004 or 0. onInvisible checks only for 6004.
            if ((sceneId == 6004L) || (sceneId == 0L)) {
                m1_2.m(PageType.Store);
            }
        }
        storeVisible = true;

    }

    @Override
    public final String getPageTag() {
        return "page_store";
    }

    @Override
    public final void onInvisible() {

        Fragment fragment = getCurrentFragment();

        if ((storeVisible) && ((fragment instanceof CMSFragment))) {
            long sceneId = ((CMSFragment) fragment).getSceneId();
            if (sceneId == 6004L) {
                m1_2.n(PageType.Store);
            }
        }
        // Cleared on every invisible call, so a second onInvisible without an onVisible in between
        // makes no call.
        storeVisible = false;
    }

}
