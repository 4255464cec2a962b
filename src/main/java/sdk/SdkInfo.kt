package sdk

import platform.PlatformInfo

class SdkInfo : PlatformInfo() {
    object SdkVersionHolder {
        // Android API level read through reflection; null when it cannot be read or is not positive
        @JvmField
        val sdkInt: Int? = run {
            val version = try {
                // Reflection lets this run where Android classes are absent. A missing class or
                // field, or any other Throwable, gives null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            if (version != null && version > 0) version else null
        }
    }
}
