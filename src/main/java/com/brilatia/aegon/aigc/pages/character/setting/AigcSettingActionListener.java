/*
 * Runs one of several unrelated click actions, chosen by the int mode set at construction, on a
 * target stored as a plain Object. The click handler casts the target to the type its branch
 * expects and calls the shared ClickTracker's beforeClick before the action and afterClick after
 * it. Mode 0 builds a confirmation dialog for an AIGCSettingFragment, 1 switches a
 * CmtyEmailLoginDialog to its email form, 2 dismisses a RedeemSuccessDialog, 3 moves input from a
 * SubmitCommentV2Activity's rich editor to its title field, and every other mode sends text from a
 * ChatInputView.
 */
package com.brilatia.aegon.aigc.pages.character.setting;

import android.view.View;

import com.brilatia.aegon.chat.itemview.page.ChatInputView;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.RedeemSuccessDialog;

import tracking.ClickTracker;

public final class AigcSettingActionListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 3 each select their own branch, and any other value falls
     * through to the ChatInputView branch.
     */
    public final int mode;
    /**
     * Its real type is checked only by the cast in the branch that mode selects, so a target that
     * does not match its mode throws ClassCastException on click.
     */
    public final Object target;

    public AigcSettingActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                AIGCSettingFragment fragment = (AIGCSettingFragment) target;
                // Asks for confirmation before deleting the account.
                ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(fragment.getContext());
                String message = fragment.getString(R.string.aigc_setting_delete_account_tips);
                builder.setMessage(message);
                // Only the OK button gets the fragment, through DeleteAccountDialogListener; the
                // cancel button gets a listener whose onClick does nothing.
                builder.setPositiveButton(android.R.string.ok, new DeleteAccountDialogListener(fragment));
                builder.setNegativeButton(android.R.string.cancel, new DeleteAccountCancelListener());
                builder.show();
                tracker.afterClick(view);
                return;
            }
            case 1: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                CmtyEmailLoginDialog dialog = (CmtyEmailLoginDialog) target;
                dialog.getEmailLoginView().setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the entrance view also gives up its space in the
                // layout.
                dialog.getEmailEntranceView().setVisibility(View.GONE);
                tracker.afterClick(view);
                return;
            }
            case 2: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                ((RedeemSuccessDialog) target).dismiss();
                tracker.afterClick(view);
                return;
            }
            case 3: {
                // This cast runs before beforeClick, so a wrong target throws before any tracker
                // call.
                SubmitCommentV2Activity activity = (SubmitCommentV2Activity) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                activity.richEditor.exec("javascript:RE.blurFocus();");
                ViewUtils.showKeyboard(activity.titleEdit);
                tracker.afterClick(view);
                return;
            }
            default: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                ChatInputView inputView = (ChatInputView) target;
                // The input view checks for empty text and builds the report params itself.
                inputView.sendTextMessage(inputView.getStatisticsParams());
                tracker.afterClick(view);
                return;
            }
        }
    }
}
