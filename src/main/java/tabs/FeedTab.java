/*
 * Feed tab kinds, each carrying a numeric id from 1 to 3.
 */
package tabs;

public enum FeedTab {
    FOLLOW(1),
    RECOMMEND(2),
    OTHER(3);

    public int id;

    FeedTab(int id) {
        this.id = id;
    }
}
