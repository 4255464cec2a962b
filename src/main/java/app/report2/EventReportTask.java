/*
 * Runnable that captures one event's category, action, label, extras, params and flag, and on run
 * forwards them to EventReporter.report with a final argument of 1.
 */
package app.report2;

import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote 事件上报任务
 */

public final class EventReportTask implements Runnable {

    public final int category;
    public final int action;
    public final String label;
    public final Map<String, Object> extras;
    public final Map<String, String> params;
    public final boolean unnecessary;


    public EventReportTask(final int category, final int action, final String label,
                           final HashMap<String, Object> extras,
                           final HashMap<String, String> params,
                           final boolean unnecessary) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extras = extras;
        this.params = params;
        this.unnecessary = unnecessary;
    }


    @Override
    public final void run() {
        // These casts back to HashMap succeed because the constructor accepts only HashMap; the
        // final 1 is the one difference from DelayedReportTask, which passes 0.
        EventReporter.report(category, action, label, (HashMap<String, Object>) extras, (HashMap<String, String>) params, unnecessary, 1);
    }

}
