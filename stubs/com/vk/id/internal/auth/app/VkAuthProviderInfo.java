/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * A VK app on the device that can sign the user in silently. */
package com.vk.id.internal.auth.app;

public class VkAuthProviderInfo {
    public final String appPkg;
    public final String appSha;

    public VkAuthProviderInfo(String appPkg, String appSha) {
        this.appPkg = appPkg;
        this.appSha = appSha;
    }

    @Override
    public String toString() {
        return "VkAuthProviderInfo(" + appPkg + ")";
    }
}
