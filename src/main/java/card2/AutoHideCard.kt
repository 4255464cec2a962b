package card2

import androidx.recyclerview.widget.RecyclerView

/**
 * 自动隐藏卡片
 */
interface AutoHideCard {

    // 获取滚动视图对象
    val recyclerView: RecyclerView

    // 设置选中视图
    fun setSelectPosition(position: Int)

    // 控制选中位置
    fun addOnPositionListener(l: (Int) -> Unit)
}
