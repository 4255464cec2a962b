package app.card.header

/** The plain card header (title and "more") under the names the cards use. */
typealias CommonAppCardHeader = AppCardHeader
typealias AppCardHeaderView = AppCardHeader
typealias CardHeaderView = AppCardHeader
typealias AppHeaderView = AppCardHeader

/** The community card header with a title icon under the name the cards use. */
typealias RuCommCommonAppCardHeader = ContextBinder

/** The low community card header under the name the cards use. */
typealias RuCommCommonAppCardHeaderLow = LowAcommCardHeader
