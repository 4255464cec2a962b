/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: its permission interceptor,
 * under the shortened name the app's handlers implement. */
package com.just.agentweb;

/**
 * Asked before a page is granted the permissions it requests; true stops the request.
 */
public interface r0_2 {
    boolean a(String url, String[] permissions);
}
