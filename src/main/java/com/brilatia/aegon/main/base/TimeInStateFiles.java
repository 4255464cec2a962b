/*
 * Returns the time_in_state entry resolved under the given path.
 */
package com.brilatia.aegon.main.base;

import java.nio.file.Path;

public final class TimeInStateFiles {
    public static Path resolveTimeInState(Path path) {
        Path resolve;
        resolve = path.resolve("time_in_state");
        return resolve;
    }
}
