/*
 * Each invoke returns a new single-thread scheduled executor whose thread comes from
 * ReportRecoveryThreadFactory.
 */
package app.network;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public final class SchedulerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Executors.newSingleThreadScheduledExecutor(
                new ReportRecoveryThreadFactory());
    }
}
