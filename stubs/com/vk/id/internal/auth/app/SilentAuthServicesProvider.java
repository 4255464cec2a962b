/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * Finds the VK apps installed on the device that offer silent sign-in. */
package com.vk.id.internal.auth.app;

import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class SilentAuthServicesProvider {
    public final List<VkAuthProviderInfo> providers = new ArrayList<>();

    /** The package name of a provider. */
    public static Object a(VkAuthProviderInfo info) {
        return info.appPkg;
    }

    /** Whether this provider is among the known ones. */
    public static Object b(SilentAuthServicesProvider provider, VkAuthProviderInfo info) {
        for (VkAuthProviderInfo known : provider.providers) {
            if (known.appPkg != null && known.appPkg.equals(info.appPkg)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the app behind a resolved service to the list, and returns the list. */
    @SuppressWarnings("unchecked")
    public static Object c(SilentAuthServicesProvider provider, List services, ResolveInfo info) {
        if (info != null && info.serviceInfo != null) {
            VkAuthProviderInfo found = new VkAuthProviderInfo(info.serviceInfo.packageName, null);
            services.add(found);
            provider.providers.add(found);
        }
        return services;
    }

    /** Records a provider as known. */
    public static Object d(SilentAuthServicesProvider provider, VkAuthProviderInfo info) {
        provider.providers.add(info);
        return info;
    }
}
