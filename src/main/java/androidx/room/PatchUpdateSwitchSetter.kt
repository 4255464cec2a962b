package androidx.room

import com.community.application.CommunityApplicationLike
import app.config3.ValueSetter
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.RainbowConfigs

/**
 * Stores the fetched remote config value "patchUpdateSwitch" in the shell settings under the same key.
 */
class PatchUpdateSwitchSetter : ValueSetter {
    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchPatchUpdateSwitch:$value")
        ShellSettings.putData(CommunityApplicationLike.getContext(), "patchUpdateSwitch", value)
    }
}
