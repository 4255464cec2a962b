package views

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Makes the view visible; nothing changes when it already is. */
fun View.showView() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE); nothing changes when it already is. */
fun View.hideView() {
    if (visibility != View.GONE) visibility = View.GONE
}
