/*
 * Routes several callback interfaces to one target object, and the type that target must have
 * depends on which callback fires. Pull-to-refresh and list-empty events reload a comment screen
 * or a pre-registration list, the Rx consumer forwards values to a Kotlin function, and a config
 * value is stored under downloadFailedNum and logged. Each method casts target, so the object
 * passed in must match the callback the instance is registered for.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.cms.activity.SpecialCommentActivity;

import app.comment.ui.CommentUtils;
import app.config3.ValueSetter;
import kotlin.jvm.functions.Function1;
import app.message.UserPreRegisterFragment;
import app.shell.ShellSettings;

public final class ActionDispatcher implements ValueSetter, CommentUtils.CommentListListener, io.reactivex.functions.Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final int type;

    public final Object target;

    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        Object target = this.target;
        // Type 1 reloads comments on a SpecialCommentActivity, and every other type treats target
        // as a UserPreRegisterFragment.
        switch (this.type) {
            case 1:
                int defaultIndex = SpecialCommentActivity.DEFAULT_INDEX;
                ((SpecialCommentActivity) target).loadComments(true);
                break;
            default:
                UserPreRegisterFragment userPreRegisterFragment = (UserPreRegisterFragment) target;
                // Edit mode is switched off first, then the list is loaded with true.
                userPreRegisterFragment.setEditMode(false);
                userPreRegisterFragment.loadData(true);
                break;
        }
    }

    @Override
    public void onListEmpty() {
        // An emptied comment list (type 1) is loaded again, as a pull to refresh does.
        onRefresh();
    }

    @Override
    public void accept(Object obj) {
        Object target = this.target;
        // obj is forwarded unchanged to a Function1 target.
        Function1 function1 = (Function1) target;
        function1.invoke(obj);
    }

    @Override
    public void setValue(String str) {
        Context context = (Context) this.target;
        // The value is stored before it is logged, and a target that is not a Context fails the
        // cast before anything is written.
        ShellSettings.putData(context, "downloadFailedNum", str);
        RainbowConfigs.logger.info("fetchDownloadFailedNum:".concat(str));
    }
}
