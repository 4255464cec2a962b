/*
 * Maps one cached user row for ORMLite, keyed by a non-null string user id, with the nickname and
 * author as plain string columns. The explore tab is stored as an int column and converted to and
 * from ExploreTab through its id field.
 */
package com.brilatia.aegon.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import tabs.ExploreTab;

@DatabaseTable(tableName = "user_cache")
public final class UserCache {

    private static final String typeColumnName = "_type";
    private static final String userIdColumnName = "_user_id";
    public static final String nickNameColumnName = "_nick_name";
    private static final String authorColumnName = "_author";

    /**
     * No id is generated for this key, so the caller must set it before the row is saved.
     */
    @DatabaseField(canBeNull = false, columnName = userIdColumnName, unique = true, id = true)
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @DatabaseField(columnName = nickNameColumnName)
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @DatabaseField(columnName = authorColumnName)
    private String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @DatabaseField(columnName = typeColumnName)
    private int type;

    /**
     * Only FOLLOW and SEARCH are matched; every other stored value reads back as OTHER. So any
     * other ExploreTab passed to setType reads back as OTHER unless its id equals one of those
     * two.
     */
    public ExploreTab getType() {
        if (this.type == ExploreTab.FOLLOW.id) {
            return ExploreTab.FOLLOW;
        } else if (this.type == ExploreTab.SEARCH.id) {
            return ExploreTab.SEARCH;
        }
        return ExploreTab.OTHER;
    }

    /**
     * Reads type.id, so a null tab throws NullPointerException.
     */
    public void setType(ExploreTab type) {
        this.type = type.id;
    }
}
