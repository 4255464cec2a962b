/*
 * A Runnable that reads the reporter's session and an id from b_2.a().d(), then hands both to the
 * stats reporter. Any Throwable is printed, so it never escapes the running thread.
 */
package report;

import app.lantato.StatsManager;

public final class StatReportTask implements Runnable {
    public final StatReporter reporter;

    public StatReportTask(StatReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        try {
            String session = this.reporter.session.getSession();
            String halleyId = com.tencent.halley.common.d.b.a.b_2.a().d();
            StatsManager.getInstance().reporter.report(session, halleyId);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
