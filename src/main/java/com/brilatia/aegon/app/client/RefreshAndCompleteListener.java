/*
 * Handles pull-to-refresh for either a game list or a vote message list, and stores the
 * resource-hub refresh duration config value.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.community.main.mygame.MyGameFragment;

import app.config3.ValueSetter;
import app.message.VoteMessageFragment;
import app.shell.ShellSettings;

/**
 * type only affects onRefresh. setValue needs a Context target.
 */
public final class RefreshAndCompleteListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener {
    public final int type;

    public final Object target;

    public RefreshAndCompleteListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Type 1 reloads a MyGameFragment in REFRESH state with true, and any other type refreshes
        // a VoteMessageFragment.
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
        // The value is written exactly as received, with no parsing or range check.
        ShellSettings.putData((Context) this.target, "resHubRefreshDuration", str);
    }
}
