/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: asked before a page is
 * granted the permissions it requests; true stops the request. */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
