/*
 * Handles a click on the notice dialog's help view by saving a closed flag, opening the help page,
 * and then dismissing the dialog. The click tracker's start and end calls wrap all of this work.
 */
package app.notice.miui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import tracking.ClickTracker;

/**
 * MIUI 优化提示弹窗的帮助按钮点击监听
 */
public final class HelpButtonClickListener implements View.OnClickListener {
    public final MiuiOptNoticeDialog dialog;

    public HelpButtonClickListener(final MiuiOptNoticeDialog miuiOptNoticeDialog) {
        this.dialog = miuiOptNoticeDialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.onViewClickStart(view);
        // 记录弹窗已被关闭
        if (UserInfoOnSubscribe.getPreferences() != null) {
            SharedPreferences.Editor edit = UserInfoOnSubscribe.getPreferences().edit();
            edit.putBoolean("sp_has_closed", true);
            edit.apply();
        }
        Activity activity = this.dialog.getActivity();
        UserInfoOnSubscribe.openHelpPage(activity);
        this.dialog.dismiss();
        ClickTracker.ClickTrackerHolder.INSTANCE.onViewClickEnd(view);
    }
}
