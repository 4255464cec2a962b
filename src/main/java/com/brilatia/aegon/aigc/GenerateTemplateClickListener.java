/*
 * Generate button handler for the template dialog. It starts an AIGC task for the selected
 * template and role, either at once or after the user earns a reward ad. The role comes from the
 * RoleAdapter's selectedPosition, and the manager's shared instance creates the task.
 * AigcAdapterRefreshCallback is passed as the completion callback so the fragment's list can be
 * refreshed. The template dialog is cancelled only after a task has been started.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.pages.AIGCMainFragment;
import com.zendedex.community.R;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template;

import app.ads3.RewardAdHelper;
import message.MessageUtils;
import tracking.ClickTracker;

public final class GenerateTemplateClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final AIGCMainFragment fragment;

    public final AIGCManager manager;

    public final RoleAdapter roleAdapter;

    public final Template template;

    public GenerateTemplateClickListener(AIGCManager manager, Template template, AIGCMainFragment fragment, RoleAdapter roleAdapter, AlertDialog dialog) {
        this.manager = manager;
        this.template = template;
        this.fragment = fragment;
        this.roleAdapter = roleAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        Template selectedTemplate = template;
        // The ad path is taken only for an ad-only template while the shared taskCounter is 0 or
        // less. Any other template, or a positive counter, starts the task directly.
        if (!AIGCManager.isAdOnlyTemplate(selectedTemplate) || AIGCManager.instance.taskCounter > 0) {
            AIGCManager holder = AIGCManager.instance;
            FragmentActivity activity = fragment.getActivity();
            int selectedPosition = roleAdapter.selectedPosition;
            // An out-of-range selection passes a null role. With 3 roles, selectedPosition -1 or 3
            // gives null, while 0 to 2 picks that role.
            holder.showLoadingAndCreateTask(activity, (selectedPosition < 0 || selectedPosition >= roleAdapter.roles.size()) ? null : roleAdapter.roles.get(selectedPosition), selectedTemplate, new AigcAdapterRefreshCallback(fragment));
            manager.getClass();
            dialog.cancel();
        } else {
            FragmentActivity activity2 = this.fragment.getActivity();
            // Without an attached activity, nothing is shown and the template dialog stays open.
            if (activity2 != null) {
                // The loading dialog is shown before the ad request. It is dismissed on failure,
                // on a refused reward and after a rewarded task start.
                final Dialog loadingDialog = (Dialog) MessageUtils.showLoading(R.string.loading, activity2);
                RewardAdHelper.showRewardAd(activity2, "aigcGenPhoto", new RewardAdHelper.RewardAdListener() {
                    @Override
                    public final void onFailed() {
                        loadingDialog.dismiss();
                        MessageUtils.showMessage(activity2, R.string.ad_load_failed, MessageUtils.MessageType.Failed);
                    }

                    @Override
                    public final void onResult(boolean value) {
                        GenerateTemplateClickListener clickListener = GenerateTemplateClickListener.this;
                        // An unrewarded result shows a message and closes only the loading dialog,
                        // leaving the template dialog open.
                        if (!value) {
                            MessageUtils.showMessage(clickListener.fragment.getActivity(), R.string.ad_no_rewarded, MessageUtils.MessageType.Text);
                            loadingDialog.dismiss();
                            return;
                        }
                        AIGCManager holder = AIGCManager.instance;
                        // The counter is raised before the task is created, for example from 0 to
                        // 1. While it stays positive, the check in onClick lets a later ad-only
                        // template start without an ad.
                        holder.taskCounter++;
                        FragmentActivity activity3 = clickListener.fragment.getActivity();
                        int selectedPosition = clickListener.roleAdapter.selectedPosition;
                        // The selection is read when the reward arrives, not at the time of the
                        // click, using the same range check as the direct path.
                        Role role = (selectedPosition < 0 || selectedPosition >= clickListener.roleAdapter.roles.size()) ? null : clickListener.roleAdapter.roles.get(selectedPosition);
                        holder.showLoadingAndCreateTask(activity3, role, clickListener.template, new AigcAdapterRefreshCallback(clickListener.fragment));
                        loadingDialog.dismiss();
                        clickListener.manager.getClass();
                        clickListener.dialog.cancel();
                    }
                });
            }
        }
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
