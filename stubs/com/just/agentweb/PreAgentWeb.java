/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the built AgentWeb before its
 * web view is set up (ready) and its first page loaded (go). */
package com.just.agentweb;

public final class PreAgentWeb {
    private final AgentWeb agentWeb;
    private final AgentWeb.CommonBuilder builder;
    private boolean isReady;

    PreAgentWeb(AgentWeb agentWeb, AgentWeb.CommonBuilder builder) {
        this.agentWeb = agentWeb;
        this.builder = builder;
    }

    public PreAgentWeb ready() {
        if (!isReady) {
            agentWeb.ready(builder);
            isReady = true;
        }
        return this;
    }

    /** Loads url (nothing when it is empty) and hands out the AgentWeb. */
    public AgentWeb go(String url) {
        if (!isReady) {
            ready();
        }
        return agentWeb.go(url);
    }
}
