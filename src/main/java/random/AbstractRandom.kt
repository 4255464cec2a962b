package random

/**
 * Base for generators that take their random bits from the [java.util.Random] returned by [getRandom].
 */
abstract class AbstractRandom : RandomUtil() {

    /**
     * Implementing this method allows this framework to use existing java.util.Random as a source of randomness.
     */
    abstract fun getRandom(): java.util.Random

    /**
     *  Returns an [Int] random number between 0 (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if the [until] bound is not positive.
     */
    final override fun nextInt(until: Int): Int {
        return getRandom().nextInt(until)
    }

    /**
     * Returns a random [Int] over the whole range of [Int].
     */
    final override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    /**
     * Returns a random [Long] over the whole range of [Long].
     */
    final override fun nextLong(): Long {
        return getRandom().nextLong()
    }

    /**
     * Gets the next random `Int` from 0 (inclusive) to
     * `(1 shl bitCount)` (exclusive).
     */
    final override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits; e.g. bitCount 3 shifts right by 29, giving 0..7. The mask
        // is all ones for bitCount > 0 and zero for bitCount 0, where a shift by 32 would leave
        // the whole Int.
        return getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }
}
