package com.brilatia.clean;

import android.content.Context;

import logging.Logger2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reports the use of a clean function and then starts it.
 */
public final class DeferredInitAction implements Function0<Unit> {

    /**
     * The clean function to start.
     */
    public final CleanFunctionLimiter.CleanFunction target;

    /**
     * The context used to start the function.
     */
    public final Context context;

    /**
     * Parameters passed to the clean function.
     */
    public final Map params;

    /**
     * Constructs an action that starts a clean function.
     *
     * @param context The context.
     * @param target  The clean function to start.
     * @param params  Parameters for the function.
     */
    public DeferredInitAction(Context context, CleanFunctionLimiter.CleanFunction target, Map params) {
        this.target = target;
        this.context = context;
        this.params = params;
    }

    @Override
    public final Unit invoke() {
        Logger2 logger = CleanFunctionLimiter.logger;
        CleanFunctionLimiter.CleanFunction function = this.target;
        // The use is reported before the activities start, so it is recorded even if starting
        // throws.
        CleanFunctionLimiter.reportFunctionUse(function, 1);
        CleanFunctionLimiter.startFunctionActivities(this.context, function, this.params);
        // Unit satisfies Function0; callers get no result.
        return Unit.INSTANCE;
    }
}
