/*
 * When the pre-register cache reports an update, asks the button to redraw itself from its click
 * parameters.
 */
package app.ui.download

import com.brilatia.aegon.person.event.PreRegisterCacheUpdateReceiver
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton

class PreRegisterCacheListener(
    private val button: PreRegisterDownloadButton
) : PreRegisterCacheUpdateReceiver.CacheUpdateCallback {

    override fun onUpdate() {
        button.refreshFromClickParams()
    }
}
