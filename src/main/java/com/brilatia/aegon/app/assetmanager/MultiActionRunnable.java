package com.brilatia.aegon.app.assetmanager;

import android.view.View;

import com.brilatia.aegon.person.presenter.SearchUserPresenter;

import upload.TaskCallback;
import views.SearchUserView;

/**
 * Runs one of three actions chosen by kind.
 */
public final class MultiActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        Object target = this.target;

        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                // Both files are null on this path, and a null callback makes it a no-op.
                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult(null, null);
                }
                return;
            case 1:

                // The cached users go to the presenter's view before the network request answers.
                SearchUserPresenter searchPr = (SearchUserPresenter) target;

                ((SearchUserView) searchPr.getPresenter()).onSearchResult(searchPr.userList, false);
                return;
            case 2:
                View view = (View) target;

                // Focus is requested first, and the keyboard is shown on a later pass of the
                // view's message queue.
                com.google.android.material.internal.ViewUtils.requestFocusAndShowKeyboard(view);
                return;
        }
    }
}
