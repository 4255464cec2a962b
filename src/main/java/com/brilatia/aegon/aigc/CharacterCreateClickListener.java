/*
 * Click handler for the AIGC agreement dialog. It closes the dialog, saves the agreement flag and
 * opens character creation when the role limit and agreement state allow. The manager's role list
 * and aigcAgreed flag are checked against the shared instance's maxConcurrentTasks.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.pages.AIGCMainFragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;
import com.tencent.crabshell.common.DataSavingUtils;

import app.globals.AppContextHolder;
import tracking.ClickTracker;

public final class CharacterCreateClickListener implements View.OnClickListener {

    public final Activity activity;

    public final AlertDialog dialog;

    public final AIGCMainFragment fragment;

    public final AIGCManager manager;

    public CharacterCreateClickListener(AIGCManager manager, AlertDialog dialog, AIGCMainFragment fragment, FragmentActivity activity) {
        this.manager = manager;
        this.dialog = dialog;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        AlertDialog dialog2 = dialog;
        dialog2.dismiss();
        AIGCManager manager2 = this.manager;
        // Both conditions must hold. For example, with 2 roles, a limit of 3 and agreement set,
        // the agreement view is hidden and characterCreateFragment opens. With 3 roles, nothing
        // opens.
        if (manager2.roles.size() < AIGCManager.instance.maxConcurrentTasks && manager2.aigcAgreed) {
            // has_agree_aigc is saved as true on both branches, so the agreement is stored even
            // when navigation does not happen.
            DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true);
            this.fragment.hideProcyView();
            AppNavigator.navigateToFragment(this.activity, R.id.characterCreateFragment, null, null, null, false);
        } else {
            DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true);
            dialog2.dismiss();
        }
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
