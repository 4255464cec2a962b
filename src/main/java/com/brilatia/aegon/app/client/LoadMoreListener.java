/*
 * Drives paging for a vote message list. It also saves the quit-dialog count config and then
 * clears the cached dialog config.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import com.brilatia.aegon.minigames.dialog.QuitDialogConfigHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config3.ValueSetter;
import app.message.VoteMessageFragment;
import app.shell.ShellSettings;

public final class LoadMoreListener implements ValueSetter, BaseQuickAdapter.RequestLoadMoreListener {

    public final Object target;

    public LoadMoreListener(Object target) {
        this.target = target;
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "quitMiniGameDetailDialogCount", str);
        QuitDialogConfigHolder.cachedConfig = null;
    }

    @Override
    public void onLoadMoreRequested() {
        VoteMessageFragment voteMessageFragment = (VoteMessageFragment) this.target;
        // Pull-to-refresh is switched off before the next page is requested.
        voteMessageFragment.refreshLayout.setEnabled(false);
        // The request URL is moved to the paging's next URL, and loadPage then fetches it with
        // both flags false.
        voteMessageFragment.requestUrl = voteMessageFragment.paging.nextUrl;
        voteMessageFragment.loadPage(false, false);
    }
}
