package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.community.main.mygame.MyGameFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.config3.ValueSetter;
import app.message.VoteMessageFragment;
import app.shell.ShellSettings;

/**
 * type only affects onRefresh. setValue needs a Context target, and onComplete needs an Intent
 * target.
 */
public final class RefreshAndCompleteListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener {
    public final int type;

    public final Object target;

    public RefreshAndCompleteListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Only type 1 refreshes MyGameFragment. Every other type refreshes a VoteMessageFragment.
        switch (this.type) {
            case 1:
                MyGameFragment myGameFragment = (MyGameFragment) this.target;
                myGameFragment.getClass();
                myGameFragment.loadData(MyGameFragment.RefreshState.REFRESH, true);
                break;
            default:
                ((VoteMessageFragment) this.target).refreshData(true);
                break;
        }
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "resHubRefreshDuration", str);
    }

    @Override
    public void onComplete(Task task) {
        // The Task result is never inspected. The stored Intent is passed on whether the task
        // succeeded or failed.
        com.google.firebase.messaging.o0_2.a((Intent) this.target);
    }
}
