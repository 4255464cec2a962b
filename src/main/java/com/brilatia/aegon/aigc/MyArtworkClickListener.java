/*
 * Click listener for the my-artwork entry. After agreement, it navigates to myArtWorkFragment from
 * the template adapter's fragment. Otherwise it calls showProcyView on that fragment instead.
 */
package com.brilatia.aegon.aigc;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;

import tracking.ClickTracker;

public final class MyArtworkClickListener implements View.OnClickListener {

    public final AIGCTemplateAdapter host;

    public MyArtworkClickListener(AIGCTemplateAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        AIGCManager.instance.getClass();
        // hasAgreedAigc is called statically, so the outcome does not depend on the host adapter,
        // only on the stored agreement state.
        if (AIGCManager.hasAgreedAigc()) {
            AppNavigator.navigateToFragment(host.fragment.getActivity(), R.id.myArtWorkFragment, null, null, null, false);
        } else {
            host.fragment.showProcyView();
        }
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
