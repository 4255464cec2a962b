// Stand-in for the tddiag log-upload SDK (com.tencent.tddiag), which no registry serves: the
// callbacks of one log upload, on the main thread.
package com.tencent.tddiag.protocol;

public interface UploadListener {
    default void onStart() {
    }

    default void onProgress(int finishedParts, int totalParts) {
    }

    default void onSuccess() {
    }

    default void onFailure(int errorCode) {
    }
}
