/*
 * Turns a JSON config string into a yes-or-no value for the preference use_sdk34_xinstaller, then
 * logs and stores it. onSuccess instead passes its value to context, called as a Function1.
 */
package androidx.credentials.playservices

import android.content.Context
import installer.SuccessListener
import app.config3.ValueSetter
import com.brilatia.aegon.app.client.RainbowConfigs
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.utils.AppLogger
import kotlin.jvm.functions.Function1
import org.json.JSONObject

class SdkConfigCallback(val context: Any?) : SuccessListener<Any?>, ValueSetter {
    override fun setValue(value: String) {
        val allow = try {
            val json = JSONObject(value)
            // A switch of "1" means deny-list mode; any other or missing switch means allow-list
            // mode, where only a listed 1015319 allows. Example:
            // {"switch":"1","black_list":"7;1015319"} yields false.
            if (json.optString("switch") != "1") {
                val whiteList = json.optString("white_list")
                whiteList.split(";").contains(1015319.toString())
            } else {
                val blackList = json.optString("black_list")
                !blackList.split(";").contains(1015319.toString())
            }
        } catch (e: Exception) {
            // Malformed JSON stores false.
            false
        }
        AppLogger.d("RainBowConfigExtLog", "parseUserPreapprovalValue, $value, now: 1015319, result: $allow")
        RainbowConfigs.logger.infoFormat("fetchInstallerSdk34Config: keyValue={} version={} userPreapproval={}", value, 1015319, allow)

        // A context that is not a Context throws here, outside the try.
        AppPreferences(context as Context).putBoolean2("use_sdk34_xinstaller", allow)
    }

    override fun onSuccess(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        (context as Function1<Any?, Unit>).invoke(t)
    }
}
