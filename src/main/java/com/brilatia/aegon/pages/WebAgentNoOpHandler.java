/*
 * Returns false for every permission request, whatever its URL, permissions or action, so none is
 * intercepted.
 */
package com.brilatia.aegon.pages;

public final class WebAgentNoOpHandler
        implements com.just.agentweb.PermissionInterceptor
{
    @Override
    public final boolean intercept(String paramString, String[] paramArrayOfString, String action)
    {
        return false;
    }
}
