/*
 * Redraws every row of the fragment's adapter when run, by calling notifyDataSetChanged on it.
 */
package com.brilatia.aegon.pages;

public final class ApkManagementNotifyTask
        implements Runnable {
    public final APKManagementFragment this$0;

    public ApkManagementNotifyTask(APKManagementFragment aPKManagementFragment) {
        this$0 = aPKManagementFragment;
    }

    @Override
    public final void run() {
        this$0.adapter.notifyDataSetChanged();
    }
}
