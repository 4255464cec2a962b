/*
 * Explore tab kinds, each carrying a numeric id from 1 to 3.
 */
package tabs;

public enum ExploreTab {
    FOLLOW(1),
    SEARCH(2),
    OTHER(3);

    public int id;

    ExploreTab(int id) {
        this.id = id;
    }
}
