/*
 * Maps a click to one of five actions on the single bound target, chosen by classId. The actions
 * are a download on a GameModCard2, clearing a SearchActivity's input, reloading recent mini games
 * from the first page, confirming and closing a CouponPopDialog, and marking all notify messages
 * read. Cases 1 to 4 wrap their work in ClickTracker trackStart and trackEnd, while case 0 hands
 * off entirely.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;

import com.brilatia.aegon.cms.activity.SearchActivity;
import com.brilatia.aegon.pages.MiniGamesFragment;
import tracking.ClickTracker;
import app.view.tasks.CouponPopDialog;
import app.message.NotifyMessageFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int classId;

    public final Object target;

    public MultiActionClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameModCard2.onDownloadButtonClick((GameModCard2) this.target, view);
                return;
            case 1: {
                int searchMode = SearchActivity.searchMode;
                SearchActivity searchActivity = (SearchActivity) this.target;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // Passing null to setText leaves the input field empty.
                searchActivity.searchInput.setText(null);
                clickTracker.trackEnd(view);
                return;
            }
            case 2: {
                MiniGamesFragment miniGamesFragment = (MiniGamesFragment) this.target;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // pageIndex is set before the reload, so it starts from the first page.
                miniGamesFragment.pageIndex = 1;
                miniGamesFragment.loadRecentGames();
                clickTracker.trackEnd(view);
                return;
            }
            case 3: {
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                CouponPopDialog couponPopDialog = (CouponPopDialog) this.target;
                // onConfirm is optional. When it is set it runs before dismiss, and when it is
                // unset the dialog still closes.
                Function0<Unit> onConfirm = couponPopDialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                couponPopDialog.dismiss();
                clickTracker.trackEnd(view);
                return;
            }
            default: {
                NotifyMessageFragment notifyMessageFragment = (NotifyMessageFragment) this.target;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                ArrayList messageList = notifyMessageFragment.notifyList;
                // Nothing is marked when the list is null or empty. Otherwise the whole list goes
                // to the adapter with position -1, action ALLREAD and type USER_AT.
                if (messageList != null && messageList.size() > 0) {
                    notifyMessageFragment.adapter.onMarkReadClick("USER_AT", notifyMessageFragment.notifyList, -1, "ALLREAD");
                }
                clickTracker.trackEnd(view);
                return;
            }
        }
    }
}
