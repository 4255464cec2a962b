/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the web view's pause, resume
 * and destroy, called from the host's own. */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
