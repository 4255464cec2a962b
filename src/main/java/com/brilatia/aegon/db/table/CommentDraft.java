/*
 * Maps one row of the comment_draft table for ORMLite: a database-generated integer key, a draft
 * kept as a JSON string, and a last-update timestamp in epoch milliseconds.
 */
package com.brilatia.aegon.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "comment_draft")
public final class CommentDraft {

    /**
     * The column names are public so query code can filter or order by the same names these
     * annotations declare.
     */
    public static final String cacheIdColumnName = "_cache_id";
    public static final String lastUpdateTimeColumnName = "_lase_update_time";

    /**
     * The key is generated by the database on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(columnName = cacheIdColumnName, generatedId = true, index = true, unique = true)
    private int cacheId;

    public int getCacheId() {
        return cacheId;
    }

    public void setCacheId(int id) {
        this.cacheId = id;
    }

    @DatabaseField(columnName = "_comment_info_json")
    private String commentInfoJson;

    public String getCommentInfoJson() {
        return commentInfoJson;
    }

    public void setCommentInfoJson(String commentInfoJson) {
        this.commentInfoJson = commentInfoJson;
    }

    @DatabaseField(columnName = lastUpdateTimeColumnName)
    private long lastUpdateTime = new Date().getTime();

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
