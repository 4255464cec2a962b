package app.booster2;

import app.card2.ViewFactory;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a ViewFactory to Runnable. run discards whatever it returns.
 */
public final class Function0Runnable implements java.lang.Runnable {
    public final Function0 action;

    public Function0Runnable(ViewFactory viewFactory) {
        action = viewFactory;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
