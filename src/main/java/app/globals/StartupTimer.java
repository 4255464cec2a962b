/*
 * Measures app startup as gaps between successive milestone events, starting from the crabshell
 * application create time. recordEvent stores each gap in costs under the event's name. The
 * show-list-item event schedules ShowListItemTask 500 ms later on the main handler, and that task
 * adds the final gap, the total cost and the start type, then sets reported. Once reported is set,
 * by that task or by an interrupting event, recordEvent only logs.
 */
package app.globals;

import com.brilatia.aegon.utils.AppLogger;
import com.tencent.crabshell.loader.CrabShellApplication;

import java.util.Objects;

import java.util.HashMap;

import threading.MainHandler;

public final class StartupTimer {
    public volatile static StartupTimer instance;
    public long splashStartTime;
    /**
     * Maps event names to Long gaps in milliseconds, plus the String start type.
     */
    public final HashMap costs = new HashMap();
    /**
     * Starting at application create time means the first recorded event's gap is measured from
     * there.
     */
    public long lastEventTime = CrabShellApplication.applicationCreateTime;
    private long showListItemTime;
    public boolean reported = false;
    public boolean coldStart = false;
    public final ShowListItemTask showListItemTask = new ShowListItemTask();

    public final class ShowListItemTask implements Runnable {
        @Override
        public final void run() {
            StartupTimer startupTimer = StartupTimer.this;
            HashMap eventCosts = startupTimer.costs;
            StartupEvent startupEvent = StartupEvent.MAIN_ACTIVITY_SHOW_LIST_ITEM;
            // Run straight from StartupReportTask, with no show-list-item event recorded, the gap
            // ends now.
            eventCosts.put(startupEvent.getName(), ((startupTimer.showListItemTime != 0 ? startupTimer.showListItemTime : System.currentTimeMillis()) - startupTimer.lastEventTime));
            // For example, a splash start at 1000 ms and the task running at 3500 ms give an
            // all_cost of 2500 with start type 2.
            if (startupTimer.coldStart) {
                eventCosts.put(StartupEvent.ALL_COST.getName(), (System.currentTimeMillis() - startupTimer.splashStartTime));
                eventCosts.put(StartupEvent.START_TYPE.getName(), "2");
            } else {
                eventCosts.put(StartupEvent.ALL_COST.getName(), (System.currentTimeMillis() - CrabShellApplication.applicationCreateTime));
                eventCosts.put(StartupEvent.START_TYPE.getName(), "1");
            }
            startupTimer.reported = true;
            Objects.toString(eventCosts.get(startupEvent.getName()));
            AppLogger.log();
            Objects.toString(eventCosts.get(StartupEvent.ALL_COST.getName()));
            AppLogger.log();
        }
    }

    public static StartupTimer getInstance() {
        if (instance == null) {
            synchronized (StartupTimer.class) {
                if (instance == null) {
                    instance = new StartupTimer();
                }
            }
        }
        return instance;
    }

    public final void recordEvent(StartupEvent event) {
        if (reported) {
            Objects.toString(event);
            AppLogger.log();
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (event == StartupEvent.SPLASH_SHOW_AD
                || event == StartupEvent.MAIN_REQUEST_PERMISSION
                || event == StartupEvent.MAIN_ACTIVITY_REQUEST_DATA_FAIL) {
            Objects.toString(event);
            AppLogger.log();
            // After this, recordEvent stores no further costs; a task already posted still runs.
            reported = true;
        } else if (event == StartupEvent.START_SPLASH && currentTime - lastEventTime > 1000L) {
            costs.put(event.getName(), currentTime - lastEventTime);
            coldStart = true;
            splashStartTime = currentTime;
        } else if (event == StartupEvent.MAIN_ACTIVITY_SHOW_LIST_ITEM) {
            showListItemTime = currentTime;
            // Removing before posting restarts the 500 ms wait on each repeated show-list-item
            // event, so the report reflects only the last one.
            MainHandler.getHandler().removeCallbacks(showListItemTask);
            MainHandler.getHandler().postDelayed(showListItemTask, 500L);
        } else {
            costs.put(event.getName(), currentTime - lastEventTime);
        }
        event.getName();
        Objects.toString(costs.get(event.getName()));
        AppLogger.log();
        // Every event except show-list-item moves the baseline for the next gap, including those that store no cost.
        if (event != StartupEvent.MAIN_ACTIVITY_SHOW_LIST_ITEM) {
            lastEventTime = currentTime;
        }
    }
}
