package comment;

/**
 * One entry of the comment screens' sort, filter and tab menus: its type (which order, filter or
 * tab it picks, also its id), the icon shown beside it and its title.
 */
public final class CommentHeaderInfo {
    public final int type;
    public final int id;
    public final String title;
    /** The row's left icon in the menus (0 = none). */
    public final int iconResId;

    public CommentHeaderInfo(int type, int iconResId, String title) {
        this(type, type, title, iconResId);
    }

    public CommentHeaderInfo(int type, int id, String title, int iconResId) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
