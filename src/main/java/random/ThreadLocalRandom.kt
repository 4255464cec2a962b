package random

/**
 * This random implementation uses thread local java.util.Random as a source of randomness.
 */
class ThreadLocalRandom : AbstractRandom() {

    @JvmField
    val randomHolder = RandomHolder()

    override fun getRandom(): java.util.Random {
        return randomHolder.get()
    }

    /**
     * Each thread creates its own java.util.Random on its first get(), so threads never share one
     * instance.
     */
    class RandomHolder : ThreadLocal<java.util.Random>() {
        public override fun initialValue(): java.util.Random = java.util.Random()
    }
}
