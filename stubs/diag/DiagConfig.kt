// Stand-in for the config of the tddiag log-diagnosis SDK (com.tencent.tddiag, named diag here),
// which no registry serves: what the app hands the diagnose core at init (DiagCore.init).
package diag

import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter

class DiagConfig {
    /** The diagnose server's base url (http(s), ending in '/'). */
    var addr: String? = null
    var appId: String? = null
    var appKey: String? = null
    var loggerAdapter: LoggerAdapter? = null
    /** The app version sent in the client info; empty means the installed version name. */
    var appVersion: String? = null
    /** Brand and model of the device; a Build-based one when none is set. */
    var deviceInfoAdapter: DeviceInfoAdapter? = object : DeviceInfoAdapter {
        override fun getBrand(): String = android.os.Build.BRAND
        override fun getModel(): String = android.os.Build.MODEL
    }
}
