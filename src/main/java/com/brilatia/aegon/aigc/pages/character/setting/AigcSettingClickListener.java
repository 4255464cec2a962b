package com.brilatia.aegon.aigc.pages.character.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config3.RainbowConfigManager;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;

import tracking.ClickTracker;

/**
 * Opens the AIGC privacy policy from the setting page. (The comment editor's panel toggle, which R8
 * had merged in as a second mode, has no caller in the app and is dropped: that editor has no input
 * panel.)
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
        // Mode 0 expects an AIGCSettingFragment.
        switch (this.mode) {
            case 0: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                Fragment fragment = (AIGCSettingFragment) target;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context context = fragment.requireContext();
                String url = RainbowConfigManager.getConfig("aigcAgreementPrivateUrl");
                // Falls back to the built-in policy page when no URL is configured.
                DeepLinkHandler.LinkRequest params = new DeepLinkHandler.LinkRequest(TextUtils.isEmpty(url)
                        ? "https://www.example/privacy-policy.html" : url);
                params.setOpenInApp(true);
                DeepLinkHandler.jumpToPage(context, params, false);
                // In every branch, beforeClick and afterClick wrap the action in the same order.
                tracker.afterClick(view);
                return;
            }
        }
    }
}
