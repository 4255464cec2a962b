package download

/**
 * The builder that DownloadController hands out per key. Its one caller only holds and returns it,
 * so it has no members yet.
 */
class DownloadBuilder
