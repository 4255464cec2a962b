package androidx.credentials.playservices

import android.content.Context
import app.config3.ValueSetter
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.RainbowConfigs

/**
 * Stores the fetched remote config value "patchUpdateBrandBlackList" in the shell settings under the same key.
 */
class PatchUpdateBrandBlackListSetter(private val context: Context?) : ValueSetter {
    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchPatchUpdateBrandBlackList:$value")
        ShellSettings.putData(context, "patchUpdateBrandBlackList", value)
    }
}
