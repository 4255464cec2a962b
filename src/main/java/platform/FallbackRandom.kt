package platform

import random.AbstractRandom

/** The random generator used where a thread-local one is not: one shared java.util.Random. */
class FallbackRandom : AbstractRandom() {
    private val random = java.util.Random()

    override fun getRandom(): java.util.Random = random
}
