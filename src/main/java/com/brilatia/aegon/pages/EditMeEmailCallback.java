/*
 * Hands the fragment's result handling to its mainHandler, so EditMeResultRunnable runs on that
 * handler's thread rather than the caller's.
 */
package com.brilatia.aegon.pages;

public final class EditMeEmailCallback implements EditMeFragment.Function0 {
    public final EditMeFragment fragment;

    public EditMeEmailCallback(EditMeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {
        EditMeFragment fragment = this.fragment;
        fragment.mainHandler.post(new EditMeResultRunnable(fragment));
    }
}
