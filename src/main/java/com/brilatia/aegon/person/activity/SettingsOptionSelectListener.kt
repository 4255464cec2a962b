package com.brilatia.aegon.person.activity

import android.app.Activity
import app.settings.SettingsManager

/**
 * Stores the picked option's value under the setting's key (the "key" extra of the options
 * screen) and closes the screen; the settings page reads the stored value again when it shows.
 */
class SettingsOptionSelectListener(
    private val key: String?,
    private val activity: SettingsOptionListActivity,
) : SettingsOptionListActivity.SettingsOptionListAdapter.OnOptionSelectedListener {
    override fun onOptionSelected(option: SettingsListOption) {
        SettingsManager.saveStringCommit(key, option.getOptionValue())
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
