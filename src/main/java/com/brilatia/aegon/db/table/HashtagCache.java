/*
 * Maps one cached hashtag row for ORMLite, keyed by a non-null string id. The name, both
 * descriptions, the color and two image URLs are plain string columns. The feed tab is stored as
 * an int column and converted to and from FeedTab through its id field, so the database holds only
 * the number.
 */
package com.brilatia.aegon.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import tabs.FeedTab;

@DatabaseTable(tableName = "hashtag_cache")
public final class HashtagCache {

    /**
     * Only nameColumnName is public; the other names are private and used only by the annotations
     * in this class.
     */
    private static final String typeColumnName = "_type";
    public static final String nameColumnName = "_name";
    private static final String idColumnName = "_id";
    private static final String descriptionColumnName = "_description";
    private static final String descriptionShortColumnName = "_description_short";
    private static final String colorColumnName = "_color";
    private static final String originalUrlColumnName = "_original_url";
    private static final String thumbnailUrlColumnName = "_thumbnail_url";

    /**
     * No id is generated for this key, so the caller must set it before the row is saved.
     */
    @DatabaseField(canBeNull = false, columnName = idColumnName, unique = true, id = true)
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @DatabaseField(columnName = nameColumnName)
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DatabaseField(columnName = typeColumnName)
    private int type;

    /**
     * Only FOLLOW and RECOMMEND are matched; every other stored value reads back as OTHER. So
     * after setType with any other FeedTab, getType returns OTHER unless that tab's id equals
     * FOLLOW.id or RECOMMEND.id.
     */
    public FeedTab getType() {
        if (this.type == FeedTab.FOLLOW.id) {
            return FeedTab.FOLLOW;
        } else if (this.type == FeedTab.RECOMMEND.id) {
            return FeedTab.RECOMMEND;
        }
        return FeedTab.OTHER;
    }

    /**
     * Reads type.id, so a null tab throws NullPointerException.
     */
    public void setType(FeedTab type) {
        this.type = type.id;
    }

    @DatabaseField(columnName = descriptionColumnName)
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @DatabaseField(columnName = descriptionShortColumnName)
    private String descriptionShort;

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    /**
     * The color is stored as the string given, with no parsing or check here.
     */
    @DatabaseField(columnName = colorColumnName)
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @DatabaseField(columnName = originalUrlColumnName)
    private String originalUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @DatabaseField(columnName = thumbnailUrlColumnName)
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
