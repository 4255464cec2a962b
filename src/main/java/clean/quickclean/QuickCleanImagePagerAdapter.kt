/*
 * Serves a fixed list of fragments to a pager through FragmentStatePagerAdapter, with the page
 * count taken from the list size.
 */
package clean.quickclean

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.brilatia.aegon.utils.AppLogger

class QuickCleanImagePagerAdapter(fm: FragmentManager, fragmentList: List<Fragment>) : FragmentStatePagerAdapter(fm) {
    val fragments: List<Fragment> = fragmentList

    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment {
        // An out-of-range position is logged and answered with a new empty Fragment instead of
        // throwing; e.g. position 3 with 3 fragments logs range(0-3).
        return if (fragments.size > position) {
            return fragments[position]
        } else {
            val msg = "position: $position range(0-${fragments.size})"
            AppLogger.e(TAG, msg)
            Fragment()
        }
    }

   override fun getItemPosition(`object`: Any): Int {
      // POSITION_NONE: pages are always rebuilt on refresh
      return -2
  }

    companion object {
        private const val TAG = "QuickCleanActivityLog|QuickCleanImageAdapter"
    }
}
