/*
 * Keeps one WorkDatabase reference, fixed at construction, for later use.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

public final class DatabaseHolder {
    public final WorkDatabase database;

    public DatabaseHolder(WorkDatabase workDatabase) {
        this.database = workDatabase;
    }
}
