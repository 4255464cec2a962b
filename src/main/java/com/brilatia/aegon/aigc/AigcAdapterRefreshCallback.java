/*
 * Completion callback that tells the fragment's list adapter that its data changed.
 */
package com.brilatia.aegon.aigc;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.pages.AIGCMainFragment;
import com.brilatia.aegon.utils.OnCompleteCallback;

public final class AigcAdapterRefreshCallback implements OnCompleteCallback {
    public final AIGCMainFragment fragment;

    public AigcAdapterRefreshCallback(AIGCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        // The adapter is read when onComplete runs, not when the callback is built, so an adapter
        // assigned later is still used. If it is still null, nothing is refreshed.
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
