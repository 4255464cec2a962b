package ads

/**
 * One ad entry of a card ([CardItem.items]), one object of the remote JSON; nothing reads its
 * fields yet.
 */
class AdItemConfig
