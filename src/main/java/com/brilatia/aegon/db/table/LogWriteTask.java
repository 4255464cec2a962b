/*
 * A Runnable that chooses its work by kind. Kind 0 passes first and second to
 * QDDownloadTaskInternal.handleTasks. Any other kind builds a log line from the current time, a
 * colon, an optional tag, the message and a newline, and queues it on the shared LogTags.logQueue.
 * Writing to that queue does not wait: when it is full, the oldest line is removed to make room.
 */
package com.brilatia.aegon.db.table;

import android.text.TextUtils;

import androidx.fragment.app.f0_2;

import app.newcard.factory.Z1CardFactory;

import com.synetix.components.clientupdatev2.ShellCardFactory;

import logging.LogTags;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class LogWriteTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is the last argument here, unlike in FirebaseTokenTask. The second value is typed
     * Serializable, so callers pass either the ArrayList or the message String.
     */
    public LogWriteTask(Object first, Serializable second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                QDDownloadTaskInternal downloadTask = (QDDownloadTaskInternal) this.first;
                ArrayList tasks = (ArrayList) this.second;
                QDDownloadTaskInternal.handleTasks(downloadTask, tasks);
                return;
            }
            default: {
                String tag = (String) this.first;
                // TextUtils.isEmpty treats both null and "" as empty, and either one selects the
                // form with no tag segment.
                boolean empty = TextUtils.isEmpty(tag);
                String msg = (String) this.second;
                if (empty) {
                    StringBuilder sb = new StringBuilder();
                    // The date format comes from a per-thread holder. If it yields null, the time
                    // segment is an empty string instead of failing.
                    Format format = (SimpleDateFormat) LogTags.threadDateFormat.get();
                    String logLine = f0_2.a(sb,
                            format != null ? format.format(Long.valueOf(System.currentTimeMillis())) : "", ":", msg,
                            "\n");
                    // logQueue is a fixed-capacity ArrayBlockingQueue; offer and poll return at
                    // once rather than blocking the caller.
                    ArrayBlockingQueue queue = LogTags.logQueue;
                    // when the queue is full, drop the oldest line and retry
                    if (!queue.offer(logLine)) {
                        queue.poll();
                        queue.offer(logLine);
                    }
                } else {
                    StringBuilder sb = new StringBuilder();
                    Format format = (SimpleDateFormat) LogTags.threadDateFormat.get();
                    ShellCardFactory.appendAll(sb,
                            format != null ? format.format(Long.valueOf(System.currentTimeMillis())) : "", ":", tag,
                            " ");
                    String logLine = Z1CardFactory.joinTwo(sb, msg, "\n");
                    ArrayBlockingQueue queue = LogTags.logQueue;
                    // when the queue is full, drop the oldest line and retry
                    if (!queue.offer(logLine)) {
                        queue.poll();
                        queue.offer(logLine);
                    }
                }
                return;
            }
        }
    }
}
