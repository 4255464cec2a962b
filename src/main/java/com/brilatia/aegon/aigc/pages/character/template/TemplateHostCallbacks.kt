package com.brilatia.aegon.aigc.pages.character.template

import app.config3.ValueSetter
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.community.application.CommunityApplicationLike

/**
 * Keeps the remote config "InstallerInBackgroundPackageName" (RainbowConfigs) in the app's
 * preferences under the same key, as the installer configs beside it keep theirs.
 */
class TemplateHostCallbacks : ValueSetter {
    override fun setValue(value: String?) {
        AppPreferences(CommunityApplicationLike.getContext()).putString2("InstallerInBackgroundPackageName", value ?: "")
    }
}
