/*
 * Runs on every global layout of the pay bar and detects the soft keyboard by comparing the
 * visible window frame with the root view's height. When the adapter's current item type is 11, it
 * lifts the pay bar with a negative translationY so the input field sits above the keyboard.
 * lastErrorKeyBoard records the keyboard state seen at the last pass.
 */
package wallet.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.zendedex.community.R

class KeyboardVisibilityListener(
    private val walletFragment: WalletActivityHolder,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = with(walletFragment) {
        if (adapter.currentItemType == 11) {
            val r = Rect()
            walletEndForPadding.getWindowVisibleDisplayFrame(r)
            // Example: root 2000 px and visible frame 1200 px give a difference of 800, which
            // exceeds the 300 px threshold, so the keyboard counts as open.
            val heightDiff = walletEndForPadding.rootView.height - (r.bottom - r.top)
            // 判断高度差是否大于总高度的15%
            if (heightDiff > walletEndForPadding.rootView.height * 0.15) {
                lastErrorKeyBoard = true
                val inputEditText = recyclerView.findViewById<View>(R.id.m_item_input)
                if (inputEditText != null) {
                    val location = IntArray(2)
                    inputEditText.getLocationOnScreen(location)
                    val inputBottom = location[1] + inputEditText.height
                    // 50 额外空余间距
                    val extraSpace = (50 * resources.displayMetrics.density).toInt()
                    // If the input already ends above the visible bottom, the current translation
                    // is left unchanged.
                    if (inputBottom > r.bottom) {
                        // Example: input bottom 1300, visible bottom 1200 and density 3 give 100 +
                        // 150, so translationY is -250.
                        val scrollAmount = inputBottom - r.bottom + extraSpace
                        walletEndForPadding.translationY = -scrollAmount.toFloat()
                    }
                }
            } else {
                lastErrorKeyBoard = false
                walletEndForPadding.translationY = 0f
            }
        } else if (walletEndForPadding.translationY != 0f || lastErrorKeyBoard) {
            lastErrorKeyBoard = false
            walletEndForPadding.translationY = 0f
        }
    }
}
