package com.brilatia.aegon.pages;

/**
 * Posts the result handling to the fragment's main handler, so EditMeResultRunnable runs later on
 * that handler.
 */
public final class EditMeEmailCallback implements EditMeFragment.Function0 {
    public final EditMeFragment$4 task;

    public EditMeEmailCallback(EditMeFragment$4 bindEmailTask) {
        super();
        this.task = bindEmailTask;
    }

    @Override
    public final void invoke() {
        EditMeFragment$4 callback = this.task;
        callback.this$0.mainHandler.post(new EditMeResultRunnable(callback));
    }
}
