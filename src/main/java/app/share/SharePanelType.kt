/*
 * Share sheet styles; value matches the sharePanelType param and is logged.
 */
package app.share

enum class SharePanelType(val value: String) {
    TYPE_OLD("default"),
    TYPE_TOP_ROUND("top_round")
}
