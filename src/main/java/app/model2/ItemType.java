/*
 * Pairs each item kind with its snake_case string value, for example categoryNavButton with
 * category_nav_button.
 */
package app.model2;

public enum ItemType {
    app("app"),
    game("game"),
    categoryNavButton("category_nav_button"),
    developer("developer");
    public String value;

    ItemType(String value) {
        this.value = value;
    }
}
