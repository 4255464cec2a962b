/*
 * A Runnable that chooses its work by kind. Kind 0 hands first and second to
 * QDDownloadTaskInternal.TaskListener.onTask. Any other kind treats first as a FirebaseMessaging
 * and second as a TaskCallback, and passes the result of its a() call to onResult.
 */
package com.brilatia.aegon.db.table;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.j0_2;
import com.tencent.halley.downloader.DownloaderTask;

import callbacks.TaskCallback;

public final class FirebaseTokenTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FirebaseTokenTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.first;
        Object obj2 = this.second;
        // The casts throw ClassCastException if the objects do not match the kind, so callers must
        // pair each kind with the argument types its branch expects.
        switch (this.kind) {
            case 0:
                QDDownloadTaskInternal.TaskListener.onTask((QDDownloadTaskInternal.TaskListener) obj, (DownloaderTask) obj2);
                return;
            default:
                TaskCallback returnResult = (TaskCallback) obj2;
                j0_2 store = FirebaseMessaging.m;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                // Exceptions go to the callback instead of leaving run(). An Exception thrown by
                // onResult itself is also caught and passed to onError.
                try {
                    returnResult.onResult(firebaseMessaging.a());
                } catch (Exception e) {
                    returnResult.onError(e);
                }
                return;
        }
    }
}
