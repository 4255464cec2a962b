/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * Makes the User-Agent header of the SDK's requests. */
package com.vk.id.network.useragent;

import android.os.Build;

public class UserAgentProvider {
    public String sdkVersion = "0";

    /** The User-Agent text: SDK version, Android release and device model. */
    public static Object c(UserAgentProvider provider) {
        return "VKID/" + provider.sdkVersion + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
