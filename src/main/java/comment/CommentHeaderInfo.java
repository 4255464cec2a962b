package comment;

/**
 * One entry of the comment screens' sort, filter and tab menus: its type (which order, filter or
 * tab it picks), an id and the title shown for it.
 */
public final class CommentHeaderInfo {
    public final int type;
    public final int id;
    public final String title;
    /** The row's left icon in the menus (0 = none). */
    public final int iconResId;

    public CommentHeaderInfo(int type, int id, String title) {
        this(type, id, title, 0);
    }

    public CommentHeaderInfo(int type, int id, String title, int iconResId) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
