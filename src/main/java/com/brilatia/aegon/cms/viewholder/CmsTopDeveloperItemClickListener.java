package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;

import app.listeners.ThrottledClickListener;
import params.SearchParams;

/**
 * Click handler for one developer entry. Its position is fixed when the listener is built rather
 * than read from an adapter.
 */
public final class CmsTopDeveloperItemClickListener extends ThrottledClickListener {

    public final CMSCustomTopDeveloperListVH.TopDeveloperListHolder topDeveloperHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final int position;

    public CmsTopDeveloperItemClickListener(CMSCustomTopDeveloperListVH.TopDeveloperListHolder topDeveloperHolder, CmsResponseProtos.CmsItemList item, int position) {
        this.topDeveloperHolder = topDeveloperHolder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final SearchParams createClickEvent() {
        SearchParams params = SearchParams.create();
        params.moduleName = topDeveloperHolder.outer.moduleName;
        params.modelType = topDeveloperHolder.outer.modelType;
        // Both positions are reported 1-based. scene is set only when the host fragment is a
        // CMSFragment; otherwise it keeps whatever SearchParams.create gives.
        params.position = String.valueOf(topDeveloperHolder.position + 1);
        params.smallPosition = String.valueOf(position + 1);
        Fragment fragment = topDeveloperHolder.fragment;
        if (fragment instanceof CMSFragment) {
            params.scene = ((CMSFragment) fragment).getScene();
        }
        return params;
    }

    @Override
    public final void onViewClicked(View v) {
        AppNavigator.openCmsItem(topDeveloperHolder.context, item, null);
    }

}
