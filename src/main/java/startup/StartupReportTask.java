package startup;

import app.globals.StartupTimer;

/**
 * Posted once the main screen is created: records the time until its list shows and the total
 * start-up cost (StartupTimer's list-item step).
 */
public final class StartupReportTask implements Runnable {

    @Override
    public final void run() {
        StartupTimer.getInstance().showListItemTask.run();
    }
}
