package com.community.main.me

import androidx.recyclerview.widget.GridLayoutManager
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter

/**
 * 积分兑换卡片占一列，其余卡片占满两列
 */
class PointsSpanSizeLookup(private val manager: GridLayoutManager, private val adapter: MultipleItemCMSAdapter) : GridLayoutManager.SpanSizeLookup() {

	/**
	 * Returns 1 only for a redeem item at a position below manager.itemCount. Otherwise it returns 2,
	 * including when S() is 0 or there is no item.
	 */
	override fun getSpanSize(position: Int): Int {
		return if (manager.itemCount != 0 && manager.itemCount > position) {
			val temps = adapter.getItem(position)?.cardData?.type
			if (temps == STATICS_POINTS_TYPE_REDEEM) {
				return 1
			}
			2
		} else {
			2
		}
	}

	companion object {

		private const val STATICS_POINTS_TYPE_REDEEM = "my_points_point_redeem"
	}
}
