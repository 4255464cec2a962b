/*
 * Delayed step posted by ActionSequenceTask that continues the sequence. It passes the same
 * context, handler, action list and delay to DeepLinkHandler.executeActionSequence with the next
 * index, so the step delay stays the same along the sequence.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class NextActionTask implements Runnable {

    public final Context context;
    public final Handler handler;
    public final List actions;
    public final int index;
    public final long delayMillis;

    public NextActionTask(Context context, Handler handler, ArrayList actions, int index, long delayMillis) {
        this.context = context;
        this.handler = handler;
        this.actions = actions;
        this.index = index;
        this.delayMillis = delayMillis;
    }

    public final void run() {
        DeepLinkHandler.executeActionSequence(context, handler, (ArrayList) actions, index + 1, delayMillis);
    }
}
