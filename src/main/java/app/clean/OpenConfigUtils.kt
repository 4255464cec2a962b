/*
 * Converts a non-null OpenConfig and hands it to AppNavigator with the given context. A null
 * config does nothing.
 */
package app.clean

import android.content.Context
import app.config4.convertOpenConfig
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig

object OpenConfigUtils {

    fun applyOpenConfig(openConfig: OpenConfig?, context: Context){
        openConfig?.let { config->
            AppNavigator.openOpenConfig(context, config.convertOpenConfig())
        }
    }
}
