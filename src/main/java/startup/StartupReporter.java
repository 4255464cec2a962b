package startup;

import app.globals.StartupEvent;
import app.globals.StartupTimer;

/**
 * The splash screen's start-up mark: the time from application creation to the splash is
 * recorded (StartupTimer's START_SPLASH step; a gap over a second marks a cold start).
 */
public final class StartupReporter {

    private StartupReporter() {
    }

    public static void report() {
        StartupTimer.getInstance().recordEvent(StartupEvent.START_SPLASH);
    }
}
