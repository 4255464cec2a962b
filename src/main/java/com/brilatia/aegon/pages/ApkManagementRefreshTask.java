/*
 * Calls notifyDataSetChanged on the owner fragment's adapter when run, so every visible row
 * rebinds.
 */
package com.brilatia.aegon.pages;

public final class ApkManagementRefreshTask
        implements Runnable {
    public final APKManagementFragment owner;

    public ApkManagementRefreshTask(APKManagementFragment aPKManagementFragment) {
        owner = aPKManagementFragment;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
