/*
 * Holds one LoggingAnrRecorder reference, set by the constructor and never reassigned afterwards.
 */
package anr;

import com.varbto.utils.anr.LoggingAnrRecorder;

public final class AnrRecorderHolder {
    public final LoggingAnrRecorder recorder;
    public AnrRecorderHolder(LoggingAnrRecorder loggingAnrRecorder) {
        this.recorder = loggingAnrRecorder;
    }

}
