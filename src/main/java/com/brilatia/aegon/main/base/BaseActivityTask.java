/*
 * Runnable whose selector picks one of two actions. Selector 0 flags picture-in-picture as closed
 * by the user and logs it; any other value starts WalletActivity from the activity on top of the
 * stack.
 */
package com.brilatia.aegon.main.base;

import android.app.Activity;
import android.content.Intent;

import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.wallet.activity.WalletActivity;

import app.globals.ActivityStack;

public final class BaseActivityTask implements Runnable {
    public final int selector;

    public BaseActivityTask(int selector) {
        this.selector = selector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int which = this.selector;
        if (which == 0) {
            BaseActivity.pipClosedByUser = true;
            AppLogger.d("BaseActivityLog", "-点击了关闭画中画--destroyPictureMode----");
        } else {
            // The top activity serves as the launching context.
            Activity mCurrentActivity = ActivityStack.getInstance().getTopActivity();
            mCurrentActivity.startActivity(new Intent(mCurrentActivity, WalletActivity.class));
        }
    }
}
