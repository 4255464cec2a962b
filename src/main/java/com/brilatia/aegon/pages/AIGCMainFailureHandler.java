/*
 * Handles a failed template load for the AIGC main fragment. It logs the failure, shows the
 * load-failed empty message in the recycler view and clears the template list, so no earlier
 * templates stay on screen.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.aigc.AIGCTemplateAdapter;
import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template;

import kotlin.jvm.functions.Function2;

public final class AIGCMainFailureHandler implements Function2 {
    public final AIGCMainFragment fragment;

    public AIGCMainFailureHandler(AIGCMainFragment aIGCMainFragment) {
        this.fragment = aIGCMainFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        String str = (String) obj2;
        AIGCMainFragment aIGCMainFragment = this.fragment;
        aIGCMainFragment.getClass();
        AppLogger.log();
        aIGCMainFragment.getRecyclerView().showErrorRes(R.string.load_failed_empty);
        AIGCTemplateAdapter aIGCTemplateAdapter = aIGCMainFragment.adapter;
        // Swapped for an empty array, and notifyDataSetChanged then redraws the list from it,
        // leaving zero template rows.
        aIGCTemplateAdapter.templates = new Template[0];
        aIGCTemplateAdapter.notifyDataSetChanged();
        return null;
    }
}
