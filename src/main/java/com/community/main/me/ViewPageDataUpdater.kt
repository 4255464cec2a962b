package com.community.main.me

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

class ViewPageDataUpdater(val fragment: MeFragment) :
    Function1<Map<String, CommonCardItem>, Unit> {

    override fun invoke(data: Map<String, CommonCardItem>) {
        // This skips the update once the fragment has lost its activity, because requireActivity
        // below would throw.
        if (fragment.isDetached || fragment.activity == null) return
        val tabAdapter = fragment.tabRecyclerView.adapter as? MeTabLayoutAdapter
        if (tabAdapter != null) {
            // The page is read before the tabs change, and it is reselected only if that index
            // still exists.
            val currentItem = fragment.viewPager.currentItem
            tabAdapter.setTabItems(data)
            if (currentItem < data.size) {
                tabAdapter.setSelectedPosition(currentItem)
            }
            tabAdapter.notifyDataSetChanged()
        }

        val pointsAdapter = fragment.viewPager.adapter as MePointsAdapter
        val activity = fragment.requireActivity()
        pointsAdapter.setData(activity, data.values.toList())

        // The daily check is requested only while the fragment is in the foreground.
        if (fragment.foreground) {
            fragment.viewModel.requestCheckOnceDaily(MeLambdaFunction(fragment, 0))
        }
        fragment.collapsingHeader.value.requestLayout()
    }
}
