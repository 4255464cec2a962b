package com.brilatia.aegon.aigc.pages.character.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config3.RainbowConfigManager;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ViewUtils;

import tracking.ClickTracker;

/**
 * One listener serves two screens. The mode picks both the action and the type that target is cast
 * to, so a mismatched target throws ClassCastException.
 */
public final class AigcSettingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public AigcSettingClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // Mode 0 expects an AIGCSettingFragment; any other mode expects a SubmitCommentV2Activity.
        switch (this.mode) {
            case 0: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                Fragment fragment = (AIGCSettingFragment) target;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context context = fragment.requireContext();
                String url = RainbowConfigManager.getString("aigcAgreementPrivateUrl");
                // Falls back to the built-in policy page when no URL is configured.
                DeepLinkHandler.LaunchParams params = new DeepLinkHandler.LaunchParams(TextUtils.isEmpty(url)
                        ? "https://www.example/privacy-policy.html" : url);
                params.openInWebView = true;
                DeepLinkHandler.jumpToPage(context, params, Boolean.FALSE);
                // In every branch, beforeClick and afterClick wrap the action in the same order.
                tracker.afterClick(view);
                return;
            }
            default: {
                SubmitCommentV2Activity activity = (SubmitCommentV2Activity) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                // Toggles between the panel and the soft keyboard of the focused editor.
                if (activity.panelSwitcher.isPanelShowing()) {
                    if (activity.titleEditText.isFocused()) {
                        ViewUtils.showKeyboard(activity.titleEditText);
                    } else {
                        ViewUtils.showKeyboard(activity.richEditor);
                    }
                } else {
                    activity.panelSwitcher.showPanel();
                }
                tracker.afterClick(view);
                return;
            }
        }
    }
}
