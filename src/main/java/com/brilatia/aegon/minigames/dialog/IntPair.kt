/*
 * Holds two read-only integers; as a plain class, its equality is by reference.
 */
package com.brilatia.aegon.minigames.dialog

class IntPair(val first:Int, val second:Int)
