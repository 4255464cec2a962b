package random

import java.io.Serializable
import platform.FallbackRandom
import sdk.SdkInfo

/**
 * A class that implements a random number generator.
 *
 */
@SinceKotlin("1.3")
abstract class RandomUtil {

    /**
     * The default instance, which delegates to [defaultImpl].
     */
    companion object Default : RandomUtil(), Serializable {
        /** A platform default random number generator. */
        @JvmField
        val defaultImpl: AbstractRandom = run {
            // Below SDK 34 a thread-local java.util.Random is used
            val sdkInt = SdkInfo.SdkVersionHolder.sdkInt
            // An unknown (null) SDK version also selects FallbackRandom.
            if (sdkInt != null && sdkInt < 34) ThreadLocalRandom() else FallbackRandom()
        }

        override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)
        override fun nextInt(): Int = defaultImpl.nextInt()
        override fun nextInt(until: Int): Int = defaultImpl.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = defaultImpl.nextInt(from, until)
        override fun nextLong(): Long = defaultImpl.nextLong()

        // Fails with NullPointerException on the default instance.
        override fun nextLong(until: Long): Long = throw NullPointerException()
        override fun nextLongFromZero(until: Long): Long = defaultImpl.nextLongFromZero(until)

        /** Returns a [Float] random number taken from the backing java.util.Random. */
        fun nextFloat(): Float = defaultImpl.getRandom().nextFloat()

        // Serializes as [SerialForm], which resolves back to this instance.
        private fun writeReplace(): Any = SerialForm

        object SerialForm : Serializable {
            private const val serialVersionUID = 0L

            /**
             * Yields the companion itself, so a deserialized default is the same singleton.
             */
            private fun readResolve(): Any = RandomUtil
        }
    }

    /**
     * Returns an [Int] whose lowest [bitCount] bits are random.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns an [Int] random number between 0 (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if the [until] bound is not positive.
     */
    abstract fun nextInt(until: Int): Int

    /**
     * Returns a random [Int] over the whole range of [Int].
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random [Long] over the whole range of [Long].
     */
    abstract fun nextLong(): Long

    /**
     * Returns a random value in the specified range.
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { rangeErrorMessage(from, until) }

        // Can overflow: from = Int.MIN_VALUE, until = 0 gives 2^31, which wraps to Int.MIN_VALUE
        // and is still a power of two.
        val n = until - from
        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n keeps only the lowest set bit. For n = 8, bitCount = 31 - 28 = 3, so
            // nextBits gives 0..7.
            return if (n and -n == n) { // n is a power of 2
                val bitCount = 31 - n.countLeadingZeroBits()
                val bits = nextBits(bitCount)
                from + bits
            } else {
                var v: Int
                do {
                    // ushr(1) gives a non-negative 31-bit value. The sum overflows negative only
                    // when bits lies in the last partial block of n, so rejecting it removes the
                    // modulo bias.
                    val bits = nextInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                from + v
            }
        } else {
            // A negative n means the range exceeds Int.MAX_VALUE, so more than half of all Ints
            // fall inside it and each try succeeds with probability above one half.
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    /**
     * Returns a [Long] random number between 0 (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if the [until] bound is not positive.
     */
    open fun nextLong(until: Long): Long = nextLongFromZero(until)

    /**
     * Returns a [Long] random number between 0 (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if the [until] bound is not positive.
     */
    open fun nextLongFromZero(until: Long): Long {
        require(until > 0L) { rangeErrorMessage(0L, until) }

        if (until > 0) {
            // The lowest set bit of until equals until only when until is a power of two.
            val signedLowerHalf = (-until) and until
            if (signedLowerHalf == until) { // until is a power of 2
                val low = until.toInt()
                val high = (until ushr 32).toInt()
                val v: Long
                // Powers up to 2^31 fit in the low word. 2^32 needs all 32 low bits. Larger ones
                // draw the high bits separately, e.g. 2^40 takes 8 high bits plus 32 low bits.
                if (low != 0) {
                    v = nextBits(31 - low.countLeadingZeroBits()).toLong() and 0xFFFF_FFFFL
                } else if (high == 1) {
                    v = nextInt().toLong() and 0xFFFF_FFFFL
                } else {
                    return (nextBits(31 - high.countLeadingZeroBits()).toLong() shl 32) +
                        (nextInt().toLong() and 0xFFFF_FFFFL)
                }
                return v
            } else {
                while (true) {
                    // Same bias rejection as the Int case, on 63-bit non-negative values.
                    val rnd = nextLong().ushr(1)
                    val nextLong = rnd % until
                    if (rnd - nextLong + (until - 1) >= 0) {
                        return nextLong
                    }
                }
            }
        } else {
            /*
             * tests if a point of the random sample
             * is inside of the range, if so - returns it.
             * If not - repeats sample again.
             */
            while (true) {
                val rnd = nextLong()
                if (0L <= rnd && rnd < until) return rnd
            }
        }
    }
}
