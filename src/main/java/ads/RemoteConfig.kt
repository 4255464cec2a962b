package ads

/**
 * 远程下发的广告配置。
 */
data class RemoteConfig(
    /** 条件列表：非空且没有一项满足时，不使用 cards */
    val cardIds: List<String> = emptyList(),
    /** 广告卡片配置列表 */
    val cards: List<CardItem> = emptyList(),
    /** 广告开关，null 表示未配置 */
    val enabled: Boolean? = null,
)
