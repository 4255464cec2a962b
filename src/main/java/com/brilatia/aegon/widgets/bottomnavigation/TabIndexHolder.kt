package com.brilatia.aegon.widgets.bottomnavigation

// 底部 tab 索引映射
object TabIndexHolder {
    // 记录关键位置
    val tabIndexes = mapOf(
        "A" to 0,
        "B" to 1,
        "C" to 2,
        "D" to 3
    )
}
