/*
 * Outcome of an exit-retain check, which toMap flattens into a map with string keys.
 */
package app.exit.retain

data class ExitRetainResult(
    val shouldRetain: Boolean,
    val action: String? = null,
    val dalvaTiaType: Int? = null,
    val orderId: String? = null,
    /**
     * 主按钮是否选择留在当前页面，默认 false。
     */
    val primaryStayOnPage: Boolean = false,
) {
    /**
     * Null fields and a false primaryStayOnPage are left out, so should_retain is the only key
     * always present; dalvaTiaType goes under retain_popup_type.
     */
    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            "should_retain" to shouldRetain,
        )
        action?.let { map["action"] = it }
        dalvaTiaType?.let { map["retain_popup_type"] = it }
        orderId?.let { map["order_id"] = it }
        if (primaryStayOnPage) map["primary_stay_on_page"] = true
        return map
    }
}
