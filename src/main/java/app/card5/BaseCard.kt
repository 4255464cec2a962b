package app.card5

/** The card base class under the name that the card implementations extend. */
typealias BaseCard = BaseAppCard

/** The card base class under the name that the card holders use. */
typealias AppCard = BaseAppCard

/** The card definition under the name that some factories take. */
typealias CardDefinition = CardDef
