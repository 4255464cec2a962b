/*
 * Finds a device identifier for a SIM slot by trying several sources in turn, each one only while
 * the result so far is null or empty. The order is getImei(slot) by reflection, then
 * getDeviceId(slot) called directly and then by reflection, then a system property, and last the
 * slot-less getDeviceId followed by getReflectiveDeviceId. Every failing step is caught and
 * ignored, so callers get an empty string instead of an exception.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat

object ImeiUtils {
    /**
     * 获取IMEI.
     *
     * @param type      卡槽索引
     */
    public fun getImei(type: Int, context: Context): String? {
        // Without READ_PHONE_STATE no lookup is tried, and "" is returned at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        var imei: String? = ""
        // The safe cast and null-safe calls turn a missing service or method into null rather than
        // an error. The later isNullOrEmpty checks treat that null the same as "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val telephonyManager = context.applicationContext.getSystemService(
                        Context.TELEPHONY_SERVICE) as? TelephonyManager
                val method = telephonyManager?.javaClass?.getMethod("getImei", Int::class.java)
                imei = (method?.invoke(telephonyManager, type)) as? String
            } catch (ignored: Exception) {
                imei = ""
            }

        }
        // This branch only replaces imei when the candidate has at least 15 characters. A shorter
        // non-empty value, such as 14 digits, is dropped and the later fallbacks run.
        if (imei.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var imeiTemp: String? = ""
            try {
                val telephonyManager = context.applicationContext.getSystemService(
                        Context.TELEPHONY_SERVICE) as TelephonyManager
                imeiTemp = telephonyManager.getDeviceId(type)
            } catch (ignored: Throwable) {
            }

            if (imeiTemp.isNullOrEmpty()) {
                try {
                    val localTelephonyManager = context.applicationContext.getSystemService(
                            Context.TELEPHONY_SERVICE) as TelephonyManager
                    val getDeviceIdMethod = localTelephonyManager.javaClass
                            .getMethod("getDeviceId", Int::class.java)
                    imeiTemp = (
                            getDeviceIdMethod.invoke(localTelephonyManager, type)).toString()
                } catch (ignored: Throwable) {
                }

            }
            if (!imeiTemp.isNullOrEmpty() && imeiTemp.length >= 15) {
                imei = imeiTemp
            }
        }
        if (imei.isNullOrEmpty()) {
            // This reset keeps a null from the earlier steps from reaching the later checks. The
            // property lookup itself returns "" when the key is not set.
            imei = ""
            try {
                // android.os.SystemProperties is not public API, so it is reached by reflection.
                // Any failure leaves imei as "".
                val clazz = Class.forName("android.os.SystemProperties") as Class<*>
                val get = clazz.getMethod("get", String::class.java, String::class.java)
                imei = get.invoke(clazz, "ril.gsm.imei", "") as String
            } catch (ignored: Exception) {
            }

        }
        if (imei.isNullOrEmpty()) {
            try {
                var imsi: String? = ""
                try {
                    val telephonyManager = context
                            .applicationContext
                            .getSystemService(
                                    Context.TELEPHONY_SERVICE) as TelephonyManager
                    imsi = telephonyManager.getDeviceId()
                } catch (t: Throwable) {
                }

                // If the slot-less getDeviceId gives null or "", the default-SIM lookup is used
                // instead. That lookup always returns a String, so imei is not null after this
                // block.
                if (TextUtils.isEmpty(imsi)) {
                    imsi = getReflectiveDeviceId(context)
                }
                imei = imsi
            } catch (ignored: Exception) {
            }

        }
        return imei
    }


    /**
     * Asks for the default SIM through getDefaultSim and passes it to getDeviceId(int), both by
     * reflection. Any exception or null result gives "".
     */
    fun getReflectiveDeviceId(context: Context): String {
        var deviceId: String = ""
        try {
            val telephonyManager: TelephonyManager = context.applicationContext
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val getDefaultSim = TelephonyManager::class.java.getDeclaredMethod(
                    "getDefaultSim")
            val defaultSim = getDefaultSim.invoke(telephonyManager)
            val getDeviceId = TelephonyManager::class.java.getDeclaredMethod(
                    "getDeviceId", Int::class.java)
            deviceId = getDeviceId.invoke(telephonyManager, defaultSim)?.toString() ?: ""
        } catch (ignored: Throwable) {
        }

        return deviceId
    }
}
