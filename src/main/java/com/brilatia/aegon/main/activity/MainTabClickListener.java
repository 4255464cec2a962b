/*
 * Click listener whose action picks one of five UI responses for a target object. Every branch is
 * wrapped in ClickTracker's beforeClick and afterClick, so each click is bracketed the same way
 * for tracking. The responses are: finishing a container activity, opening settings from
 * MyFragment's activity, clearing the search field in AtUserActivity, showing the open config of a
 * Brawl Stars binding card, and confirming a game boost dialog. The target must match the type its
 * action casts to, or the click throws ClassCastException.
 */
package com.brilatia.aegon.main.activity;

import android.view.View;

import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.person.activity.AtUserActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.community.card.BrawlStartCard.BindBrawlStarsCard;
import com.community.common.views.dialog.GameBoostDialog;

import java.util.Map;

import tracking.ClickTracker;

public final class MainTabClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public MainTabClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                ClickTracker.Holder.INSTANCE.beforeClick(v);
                ((ContainerFragmentActivity) target).finish();
                ClickTracker.Holder.INSTANCE.afterClick(v);
                return;
            case 1:
                ClickTracker.Holder.INSTANCE.beforeClick(v);
                // Settings are opened from the fragment's host activity, which is null if the
                // fragment is not attached.
                AppNavigator.openSettings(((MyFragment) target).getActivity());
                ClickTracker.Holder.INSTANCE.afterClick(v);
                return;
            case 2:
                ClickTracker.Holder.INSTANCE.beforeClick(v);
                AtUserActivity activity = (AtUserActivity) target;
                // Setting null text clears the field.
                activity.searchEdit.setText(null);
                ClickTracker.Holder.INSTANCE.afterClick(v);
                return;
            case 3:
                ClickTracker.Holder.INSTANCE.beforeClick(v);
                ((BindBrawlStarsCard) target).showOpenConfig();
                ClickTracker.Holder.INSTANCE.afterClick(v);
                return;
            // Every action above 3 is handled as the game boost dialog confirm.
            default:
                ClickTracker.Holder.INSTANCE.beforeClick(v);
                GameBoostDialog dialog = (GameBoostDialog) target;
                // The dialog is dismissed first, then the confirm callback runs, then the open
                // parameters are reported as a "dt_clck" event, all before afterClick.
                dialog.dismiss();
                dialog.getClickListener().onConfirm();
                // The raw Map cast lets the dialog's open parameters go to reportEvent whatever
                // their declared type.
                DatongTracker.reportEvent("dt_clck", (Map) dialog.getOpenParams());
                ClickTracker.Holder.INSTANCE.afterClick(v);
                return;
        }
    }
}
