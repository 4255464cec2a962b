/*
 * Profile page tabs, each paired with a lowercase snake_case identifier that getValue() returns.
 * The exposed value is this identifier, not the constant name.
 */
package app.model2

enum class ProfileTab(private val id: String) {
    Following("following"),
    Posts("posts"),
    Favorites("favorites"),
    Upvoted("upvoted"),
    Messages("messages"),
    Rewards("rewards"),
    RegisterRecords("register_records"),
    AppManagement("app_management"),
    MyDraft("my_draft"),
    Themes("themes"),
    NightMode("night_mode"),
    JunkCleaner("junk_cleaner");

    fun getValue(): String {
        return id
    }
}
