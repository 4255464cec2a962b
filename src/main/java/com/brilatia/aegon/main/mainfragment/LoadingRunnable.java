package com.brilatia.aegon.main.mainfragment;

import android.view.View;

/**
 * Note the argument order here is (target, type), unlike the (type, target, argument) order of the
 * sibling runnables.
 */
public final class LoadingRunnable implements Runnable {
    public final int type;
    public final Object target;

    public LoadingRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // Load start: shows the list area with an empty adapter and a running spinner, hiding
            // any earlier failure view. Skipped if the fragment is detached.
            case 0: {
                AssetManagerCallback callback = (AssetManagerCallback) target;
                ApkShareFragment fragment = callback.fragment;
                if (fragment.isAdded()) {
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.loadFailedView.setVisibility(View.GONE);
                    fragment.recyclerView.setAdapter(fragment.createAdapter(fragment.appContext, null));
                    fragment.refreshLayout.setRefreshing(true);
                }
                break;
            }
            default: {
                // The merged half of a library runnable (a time picker's layout pass, package-private
                // in the library): the target runs its own pending job.
                ((Runnable) target).run();
                break;
            }
        }
    }
}
