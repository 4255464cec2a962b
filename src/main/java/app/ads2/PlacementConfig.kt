package app.ads2

/**
 * The config of one ad placement (the app-manage pages take theirs from a list of these). With
 * filterSwitch "true", ad cards of the filteredPackages apps are skipped and the ad slots numbered
 * in skippedPositions stay without a card.
 */
class PlacementConfig(
    val filterSwitch: String? = null,
    val filteredPackages: List<String> = emptyList(),
    val skippedPositions: List<Int> = emptyList(),
)
