package com.belrenor.webview2;

import com.belrenor.error.AdError2;

/**
 * Listener for a web view task.
 */
public interface CleanupListener {
    /**
     * Called when the task has finished.
     */
    void onCleanup();

    /**
     * Called with the error of a failed task.
     */
    void onError(AdError2 error);
}
