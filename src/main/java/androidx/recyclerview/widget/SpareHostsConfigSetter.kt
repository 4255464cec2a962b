package androidx.recyclerview.widget

import com.community.application.CommunityApplicationLike
import app.config3.ValueSetter
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.RainbowConfigs

/**
 * Stores the fetched remote config value "OpenApkPureSpareHosts" in the shell settings under the same key.
 */
class SpareHostsConfigSetter : ValueSetter {
    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchOpenApkPureSpareHosts:$value")
        ShellSettings.putData(CommunityApplicationLike.getContext(), "OpenApkPureSpareHosts", value)
    }
}
