/*
 * Orders File objects by delegating to LoggingAnrRecorder.compareFilesFirst; arguments that are
 * not File instances throw ClassCastException.
 */
package anr;

import com.varbto.utils.anr.LoggingAnrRecorder;

import java.io.File;
import java.util.Comparator;

public final class AnrFirstFileComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return LoggingAnrRecorder.compareFilesFirst((File) obj, (File) obj2);
    }
}
