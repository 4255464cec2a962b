package com.brilatia.aegon.pages;

/**
 * Posts the result handling to the fragment's main handler, so EditMeResultRunnable runs later on
 * that handler.
 */
public final class EditMeEmailCallback implements EditMeFragment.Function0 {
    public final EditMeFragment task;

    public EditMeEmailCallback(EditMeFragment bindEmailTask) {
        super();
        this.task = bindEmailTask;
    }

    @Override
    public final void invoke() {
        EditMeFragment fragment = this.task;
        fragment.mainHandler.post(new EditMeResultRunnable(fragment));
    }
}
