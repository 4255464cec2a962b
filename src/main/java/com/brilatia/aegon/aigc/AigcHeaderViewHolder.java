/*
 * View holder for the AIGC home header. It wires the settings and back buttons, fills the
 * status-bar container with a vertical or horizontal layout chosen by the app locale, then looks
 * up the text area and task message inside that inflated layout.
 */
package com.brilatia.aegon.aigc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.community.ui.SwitchClickListener;
import app.settings.SettingsManager;

import com.brilatia.aegon.main.activity.MainTabActivity;
import com.zendedex.community.R;

public final class AigcHeaderViewHolder extends AigcViewHolder {
    public final ViewGroup statusBarContainer;
    public final TextView taskMessageView;

    public final View headerTextArea;
    public final View rootView;

    public AigcHeaderViewHolder(View headerView) {
        super(headerView);
        rootView = headerView.findViewById(R.id.aigc_main_root);
        statusBarContainer = headerView.findViewById(R.id.header_status_bar_container);
        ((View) headerView.findViewById(R.id.aigc_mian_setting)).setOnClickListener(new SwitchClickListener(headerView, 1));
        View backBtn = headerView.findViewById(R.id.back_iv);
        // The back button is shown and wired only outside MainTabActivity, and only when the
        // layout contains it.
        if (!(headerView.getContext() instanceof MainTabActivity) && backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new BackClickListener(headerView, 0));
        }
        // Only the language code is compared, so a locale such as en-GB also gets the vertical
        // layout. Every other language gets the horizontal one.
        if ("en".equals(SettingsManager.getAppLocale().getLanguage())) {
            LayoutInflater.from(headerView.getContext()).inflate(R.layout.aigc_home_status_bar_vertical, statusBarContainer, true);
        } else {
            LayoutInflater.from(headerView.getContext()).inflate(R.layout.aigc_home_status_bar_horizontal, statusBarContainer, true);
        }
        // These lookups must follow the inflation, because the views exist only in the layout just
        // attached to statusBarContainer.
        headerTextArea = statusBarContainer.findViewById(R.id.header_text_area);
        taskMessageView = statusBarContainer.findViewById(R.id.task_message);
    }
}
