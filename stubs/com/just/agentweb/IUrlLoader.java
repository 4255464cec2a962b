/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: loads pages into the web view. */
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
