package com.brilatia.aegon.pages;

/**
 * Runs on the main thread after the page was built from preloaded home data: the list is shown
 * and the refresh spinner stops.
 */
public final class CMSFragment$14 implements Runnable {
    public final CMSFragment fragment;

    public CMSFragment$14(CMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.multiTypeRecyclerView != null) {
            fragment.multiTypeRecyclerView.showContent();
        }
    }
}
