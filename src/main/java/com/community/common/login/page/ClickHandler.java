package com.community.common.login.page;

import android.view.View;

import com.community.common.login.LoginCallback;

import tracking.ClickTracker;

import kotlin.jvm.functions.Function0;


public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 skips login and kind 1 runs a stored action. Each
        // branch sits between the tracker's beforeClick and afterClick.
        switch (this.kind) {
            case 0: {
                ClickTracker tracker = ClickTracker.Holder.instance;
                tracker.beforeClick(view);
                LoginCallback callback = LoginActivity.loginCallback;
                if (callback != null) {
                    // The login callback is told of no platform, as on a cancelled login.
                    callback.onStart(null);
                }
                LoginActivity activity = (LoginActivity) this.target;
                // This is set before finish so the dismiss listener does not call finish a second
                // time.
                activity.setMLoginSuccess(true);
                activity.finish();
                tracker.afterClick(view);
                return;
            }
            case 1: {
                ClickTracker tracker = ClickTracker.Holder.instance;
                tracker.beforeClick(view);
                ((Function0) this.target).invoke();
                tracker.afterClick(view);
                return;
            }
        }
    }
}
