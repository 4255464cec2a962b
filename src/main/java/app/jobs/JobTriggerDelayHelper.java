/*
 * Static wrapper that sets, in milliseconds, the maximum delay for content-triggered jobs.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobTriggerDelayHelper {
    public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long maxDelay) {
        builder.setTriggerContentMaxDelay(maxDelay);
    }
}
