/*
 * Builds the About dialog from string resources. The title embeds the app name, and the HTML
 * message embeds the build string, the store URL and a contact address. The dialog has an OK
 * button and a Contact Us button. After the builder returns the dialog, a click on its message
 * text goes to a FeedbackClickListener that holds a new ResetClickCounterTask.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.app.client.ClientUtils;
import com.brilatia.aegon.app.client.ContactUsDialogListener;
import com.brilatia.aegon.app.client.FeedbackClickListener;
import com.brilatia.aegon.app.client.ResetClickCounterTask;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.zendedex.community.R;

public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public AboutClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The build string is a fixed prefix joined to the version name from ClientUtils.
        String buildString = "1.01.5301\tbuild".concat(ClientUtils.getVersionName());
        buildString = buildString == null ? "-" : buildString;
        HtmlAlertDialogBuilder aboutDialogBuilder = new HtmlAlertDialogBuilder(settingsFragment.activity, true);
        String title = settingsFragment.activity.getString(R.string.about_title,
                settingsFragment.activity.getString(R.string.aegon_app_name));
        aboutDialogBuilder.setTitle(title);

        String msg = settingsFragment.activity.getString(R.string.about_message,
                buildString + "",
                ClientConfigManager.storeUrl,
                "service@mail.example");
        aboutDialogBuilder.setHtmlMessage(msg);
        aboutDialogBuilder.setHtmlPositiveButtonRes(android.R.string.ok, null);

        aboutDialogBuilder.setHtmlNeutralButtonRes(R.string.contact_us__,
                new ContactUsDialogListener(settingsFragment.activity));
        // The message view is looked up on the dialog the builder returns, so this step has to
        // come before the listener is attached below.
        androidx.appcompat.app.AlertDialog about = aboutDialogBuilder.i();
        // A new counter task is created on every About click, so each dialog gets its own.
        ResetClickCounterTask resetClickCounterTask = new ResetClickCounterTask();
        about.findViewById(R.id.message_text_view).setOnClickListener(new FeedbackClickListener(resetClickCounterTask,
                settingsFragment.activity));
        // Returning true reports the click to the Preference framework as handled.
        return true;
    }
}
