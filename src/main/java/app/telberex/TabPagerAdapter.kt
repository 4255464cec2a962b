/*
 * Feeds a ViewPager2 with three coupon fragments, one per position from 0 to 2.
 */
package app.telberex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coupon.list.CouponStatusOneFragment
import coupon.list.CouponStatusThreeFragment
import coupon.list.CouponStatusTwoFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter (
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CouponStatusOneFragment()
            1 -> CouponStatusTwoFragment()
            2 -> CouponStatusThreeFragment()
            else -> CouponStatusOneFragment()
        }
    }
}
