package floatview

/**
 * Whether the home tab's float view is to be shown; the main tabs read it when the home tab is
 * selected (and only while the screen has the float view enabled).
 */
object FloatViewState {
    @JvmField
    var visible = false
}
