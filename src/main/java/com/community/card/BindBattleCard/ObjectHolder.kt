package com.community.card.BindBattleCard

/**
 * target starts null through the no-arg constructor; the card keeps its bound battle data here.
 */
class ObjectHolder(@JvmField var target: Any?) {

    constructor() : this(null)
}
