/*
 * Static factory that builds a JobInfo content trigger from a URI and its flags.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.net.Uri;

public final class JobTriggerUriHelper {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
