/*
 * Tints compound drawables for text views and gives day or night colour and background resource
 * ids. A type 0 call tints a copy and stores it in the drawable field without putting it on any
 * view. A type 2 call tints the given drawable for the end side and places the stored drawable at
 * the start. A type 0 call must therefore come first for a start drawable to appear.
 */
package app.ui.mypage

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.card.IncompatibleUpdateTask
import com.zendedex.community.R
import androidx.core.graphics.drawable.DrawableCompat

class MyPageDrawableHelper(
    val context: Activity,
    private val rootView: View
) {
    var drawable: Drawable? = null
    /**
     * Built from IncompatibleUpdateTask with this helper and 16, and nothing runs until value is
     * first read.
     */
    val lazyHelper = lazy(initializer = IncompatibleUpdateTask(this, 16))

    fun setCompoundDrawable(drawableType: Int, drawable: Drawable, textView: AppCompatTextView, textColor: Int) {
        // Any other type value does nothing.
        when (drawableType) {
            0 -> {
                // Wrapping and then mutating lets the tint change this copy without touching other
                // users of the same source drawable.
                val leftSideDrawable = DrawableCompat.wrap(drawable).mutate()
                this.drawable = leftSideDrawable
                // Exceptions from DrawableCompat.setTint are swallowed, and the drawable is kept as it is.
                try {
                    DrawableCompat.setTint(leftSideDrawable, textColor)
                } catch (e: Exception) {
                }
            }

            2 -> {
                val rightSideDrawable = DrawableCompat.wrap(drawable).mutate()
                try {
                    DrawableCompat.setTint(rightSideDrawable, textColor)
                } catch (e: Exception) {
                }
                // The view with id my_page_to_intro_tv never gets a start drawable. Any other view
                // gets the last type 0 drawable, or none if type 0 was never called.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (textView.id == R.id.my_page_to_intro_tv) {
                    null
                } else {
                    this.drawable
                }, null, rightSideDrawable, null)
            }
        }
    }

    companion object {
        /**
         * Returns a colour resource id, not a resolved colour value.
         */
        fun getTextColor(isNight: Boolean): Int {
            return if (!isNight) R.color.black_alpha_90 else R.color.blue_grey_300
        }

        /**
         * Holds the window background colour id, the item background id and the download tips
         * background id, using the night variants when isNight is true.
         */
        fun getBackgroundResources(isNight: Boolean): Triple<Int, Int, Int> {
            return if (!isNight) {
                Triple(
                    R.color.window_background,
                    R.drawable.bg_my_page_item,
                    R.drawable.bg_my_page_download_tips
                )
            } else {
                Triple(
                    R.color.window_background_night,
                    R.drawable.bg_my_page_night_item,
                    R.drawable.bg_my_page_download_night_tips
                )
            }
        }
    }
}
