package app.ads2

/**
 * The config of one ad placement (the app-manage pages take theirs from a list of these); nothing
 * reads its fields yet.
 */
class PlacementConfig
