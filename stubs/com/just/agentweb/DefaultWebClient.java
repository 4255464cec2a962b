/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the choice of how links to
 * other apps are opened. */
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /** ASK: the user is asked before another app opens the link. */
    public enum OpenOtherPageWays {
        ASK
    }
}
