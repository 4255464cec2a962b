package androidx.credentials.playservices

import android.content.Context
import app.config3.ValueSetter
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.RainbowConfigs

/**
 * Stores the fetched remote config value "InstallerUsePreApproval" in the shell settings under the same key.
 */
class InstallerUsePreApprovalSetter(private val context: Context?) : ValueSetter {
    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchInstallerUsePreApproval:$value")
        ShellSettings.putData(context, "InstallerUsePreApproval", value)
    }
}
