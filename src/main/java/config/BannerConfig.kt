package config

/**
 * The placement that a slide-banner carousel is built for. BannerItemSupplier is handed it with
 * the card whose pages it builds, and reads nothing from it.
 */
class BannerConfig
