package app.booster2;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Function0 (such as HuHuBooster's support-game delivery) to Runnable. run discards whatever it returns.
 */
public final class Function0Runnable implements java.lang.Runnable {
    public final Function0 action;

    public Function0Runnable(Function0 viewFactory) {
        action = viewFactory;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
