/*
 * Room adapter that deletes one DownloadTask row, matching the entity's id against the _id column.
 */
package com.synetix.components.downloader.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloadTaskDeleteAdapter extends EntityDeletionOrUpdateAdapter<DownloadTask> {
    public DownloadTaskDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `DownloadTaskTable` WHERE `_id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, DownloadTask entity) {
        // Statement parameters start at 1; a null id binds NULL, and since `_id = NULL` is never
        // true in SQL, that delete removes no row.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
    }
}
