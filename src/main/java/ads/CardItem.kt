package ads

/**
 * 单张卡片广告配置，对应 JSON 数组中的一个对象。
 */
data class CardItem(
    val title: String? = null,
    val subtitle: String? = null,
    val items: List<AdItemConfig>? = null,
    val tags: List<String> = emptyList()
)
